/*
 * Keeps the app's local data in one SQLite database reached through an SQLiteOpenHelper, with one
 * group of methods per table for config items, rooms, users, notifications, progress, payments,
 * rewards, phone entries, referral rows, brochures and areas, events, picture lists and city
 * history. Each method opens the helper's database and runs one insert, update, delete or query
 * against a single table. Results are copied between DTO getters or setters and cursor columns,
 * and reads go by column index, so each table's column order must match the indices used here.
 * Most methods close the database before returning, and every method except creckCreateTable and
 * saveCityHistory is synchronized on the helper, so calls through one instance run one at a time.
 * Read methods return null, an empty DTO or an empty list when nothing matches, and swallow most
 * exceptions.
 */
package com.ss.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ss.dto.ConsumerInfoDto;
import com.ss.dto.KeHuTuiJianDto;
import com.ss.dto.MicEventDto;
import com.ss.dto.ObsBuildingDto;
import com.ss.dto.ObsBuildingListViewDto;
import com.ss.dto.PayDto;
import com.ss.dto.ProNotificationContentDto;
import com.ss.dto.ProNotificationDto;
import com.ss.dto.ProgressDto;
import com.ss.dto.RoomDto;
import com.ss.dto.SortModel;
import com.ss.dto.TelDto;
import com.ss.dto.UserInfoDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The helper caches one open SQLiteDatabase. Both its own close() and db.close() shut that
 * connection, and the next getReadableDatabase or getWritableDatabase call opens a new one. That
 * is why every method fetches the database again instead of keeping it in a field.
 */
public class DBService extends SQLiteOpenHelper {

    /**
     * Passed to the superclass only when the helper is built. If it is raised above the version
     * stored in the file, the framework calls onUpgrade the next time the database is opened.
     * Because the field is not final, a change made after construction does not affect helpers
     * that already exist.
     */
    public static int DBVERSION = 1;
    /**
     * File name of the database in the app's private database directory. Every helper built with
     * this name works on the same file.
     */
    public static String DBNAME = "ss";
    private Context context;

    /**
     * No file is opened here. The database is first opened, and created if it is absent, on the
     * first getReadableDatabase or getWritableDatabase call.
     */
    public DBService(Context context) {
        super(context, DBNAME, null, DBVERSION);
        this.context = context;
    }

    /**
     * Runs once, when the database file is first created. It creates no tables; in this class only
     * creckCreateTable runs a CREATE TABLE.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Runs when DBVERSION is higher than the version stored in the file. Its body is empty, so
     * existing tables and rows are left exactly as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Looks up the sqlite_master catalog for a table named init_datebase and creates that table
     * only when the lookup finds nothing, so repeated calls are harmless. The database is left
     * open when this method returns.
     */
    public void creckCreateTable() {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.query("sqlite_master", new String[] { "name" }, "name=?",
                new String[] { "init_datebase" }, null, null, null);
        try {
            // A count of zero means no schema entry has that name. Any other count means the table
            // already exists, and nothing is run.
            if (cursor.getCount() == 0) {
                // followno is the autoincrement key, so the first row gets 1 and the next gets 2.
                // A number is not reused after its row is deleted. id is a plain integer column
                // that is filled only if the caller supplies it.
                String sql = "create table init_datebase ( " + " id Integer, "
                        + "followno INTEGER primary key autoincrement )";
                db.execSQL(sql);
            }

        } catch (Exception re) {
            // Errors from the CREATE TABLE statement are printed and not rethrown, so a caller
            // cannot tell whether the table was made.
            re.printStackTrace();

        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes every vnews_sysconfig row whose item matches. A null item becomes the text "null"
     * through String.valueOf, so only rows stored under that literal text are removed.
     */
    public synchronized void removeConfigItem(String item) {

        SQLiteDatabase db = this.getWritableDatabase();

        try {
            db.delete("vnews_sysconfig", "item=?", new String[] { String.valueOf(item) });

        } catch (Exception se) {
            se.printStackTrace();
        } finally {
            if (null != db) {
                db.close();
            }
        }
    }

    /**
     * Deletes any row for this item before inserting the new one. Writes made through this method
     * therefore leave at most one row per item. For example, addConfigItem("k","1") followed by
     * addConfigItem("k","2") leaves a single row with value 2.
     */
    public synchronized void addConfigItem(String item, String value) {

        SQLiteDatabase db = this.getWritableDatabase();

        try {

            db.delete("vnews_sysconfig", "item=?", new String[] { String.valueOf(item) });
            String sql = "insert into vnews_sysconfig(item,value) values(?,?)";

            // Both values go through String.valueOf, so a null value is stored as the text "null"
            // and not as SQL NULL. A later getConfigItem then returns the string "null".
            db.execSQL(sql, new Object[] { String.valueOf(item), String.valueOf(value) });

        } catch (Exception se) {
            se.printStackTrace();

        } finally {
            if (null != db) {
                db.close();
            }
        }

    }

    /**
     * Changes only rows that already exist. If no row has this item, the UPDATE touches nothing,
     * and execSQL gives no count, so the caller gets no sign of it. Use addConfigItem to create a
     * row.
     */
    public synchronized void modifyConfigItem(String item, String value) {

        SQLiteDatabase db = this.getWritableDatabase();

        try {
            String sql = "update vnews_sysconfig set value=? where item=?";

            db.execSQL(sql, new Object[] { String.valueOf(value), String.valueOf(item) });

        } catch (Exception se) {
            se.printStackTrace();

        } finally {
            if (null != db) {
                db.close();
            }
        }

    }

    /**
     * Returns null when no row matches or when any step fails. The error is printed and never
     * thrown.
     */
    public synchronized String getConfigItem(String item) {
        String value = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.query("vnews_sysconfig", null, "item=?", new String[] { String.valueOf(item) }, null,
                    null, null);
            // Only the first matching row is read, and its column index 2 is returned. If several
            // rows share the item, the others are ignored.
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                value = cursor.getString(2);
                cursor.moveToNext();
            }

        } catch (Exception se) {
            se.printStackTrace();
        } finally {
            try {
                if (null != cursor) {
                    cursor.close();
                }
                if (null != db) {
                    db.close();
                }
            } catch (Exception se) {
                se.printStackTrace();
            }
        }
        return value;
    }

    /**
     * The row id comes from the DTO and is not generated here. The DTO's string fields are put
     * under the column names used by selectOneRoomDto.
     */
    public synchronized boolean insertRoomDto(RoomDto vin) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("id", vin.getId());
        cv.put("name", vin.getName());
        cv.put("introduction", vin.getIntroduction());
        cv.put("url", vin.getUrl());
        cv.put("longitude", vin.getLongitude());
        cv.put("latitude", vin.getLatitude());
        cv.put("weibo", vin.getWeibo());
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, for example
        // on a duplicate key. The failure is reported only through that -1.
        long i = db.insert("vnews_room", null, cv);

        // Closes the helper's cached database. A null DTO throws before this line, so in that case
        // the connection stays open and the exception reaches the caller.
        close();

        return i > -1 ? true : false;
    }

    /**
     * The id is not in the values, so the row keeps its key, and the row is found by updateId
     * instead. Because updateId is an int, the selection "id=" + updateId can contain only an
     * optional minus sign and digits.
     */
    public synchronized boolean updateRoomDto(RoomDto vin, int updateId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("name", vin.getName());
        cv.put("introduction", vin.getIntroduction());
        cv.put("url", vin.getUrl());
        cv.put("longitude", vin.getLongitude());
        cv.put("latitude", vin.getLatitude());
        cv.put("weibo", vin.getWeibo());

        int i = db.update("vnews_room", cv, "id=" + updateId, null);

        close();

        // update returns the number of rows changed. The method reports true when at least one row
        // matched, so an id with no row gives false.
        return i > 0 ? true : false;
    }

    /**
     * Returns null when no row has this id. Any exception while reading is printed and the DTO
     * built so far is returned.
     */
    public synchronized RoomDto selectOneRoomDto(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("vnews_room", null, "id=" + id, null, null, null, null);

        RoomDto vin = null;
        try {

            c.moveToFirst();
            while (!c.isAfterLast()) {
                vin = new RoomDto();
                vin.setId(c.getString(0));
                vin.setName(c.getString(1));
                vin.setIntroduction(c.getString(2));
                vin.setUrl(c.getString(3));
                // Column indices 4 and 5 are skipped. Longitude, latitude and weibo are read from
                // indices 6, 7 and 8, so the table's column order must keep these positions.
                vin.setLongitude(c.getString(6));
                vin.setLatitude(c.getString(7));
                vin.setWeibo(c.getString(8));

                // The loop body runs at most once, so only the first matching row is mapped.
                break;
            }

        } catch (Exception ie) {
            ie.printStackTrace();

        } finally {
            if (null != c) {
                c.close();
            }
            if (null != db) {
                db.close();
            }
        }

        return vin;
    }

    /**
     * No id is put, so the id column is left for the table to fill. The owner flag is stored under
     * the column name "owner". The method gives true unless insert returns -1.
     */
    public synchronized boolean insertUserDto(UserInfoDto vin) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("alias", vin.getAlias());
        cv.put("nickname", vin.getNickname());
        cv.put("picture", vin.getPicture());
        cv.put("gender", vin.getGender());
        cv.put("signature", vin.getSignature());
        cv.put("birthday", vin.getBirthday());
        cv.put("phone", vin.getPhone());
        cv.put("password", vin.getPassword());
        cv.put("uid", vin.getUid());
        cv.put("roomid", vin.getRoomid());
        cv.put("owner", vin.getIsOwner());

        long i = db.insert("vnews_user", null, cv);

        close();

        return i > -1 ? true : false;
    }

    /**
     * Overwrites all eleven data columns of the row whose id equals updateId. A null getter result
     * writes SQL NULL into its column. Returns false when no row has that id.
     */
    public synchronized boolean updateUserDto(UserInfoDto vin, int updateId) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("alias", vin.getAlias());
        cv.put("nickname", vin.getNickname());
        cv.put("picture", vin.getPicture());
        cv.put("gender", vin.getGender());
        cv.put("signature", vin.getSignature());
        cv.put("birthday", vin.getBirthday());
        cv.put("phone", vin.getPhone());
        cv.put("password", vin.getPassword());
        cv.put("uid", vin.getUid());
        cv.put("roomid", vin.getRoomid());
        cv.put("owner", vin.getIsOwner());

        int i = db.update("vnews_user", cv, "id=" + updateId, null);

        close();

        return i > 0 ? true : false;

    }

    /**
     * Maps the first row with this id to a UserInfoDto, or returns null when none exists.
     */
    public synchronized UserInfoDto selectOneUserDto(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("vnews_user", null, "id=" + id, null, null, null, null);

        UserInfoDto vin = null;
        try {

            c.moveToFirst();
            while (!c.isAfterLast()) {
                vin = new UserInfoDto();
                // Column 0 is parsed as an int. If it is null or not numeric, parseInt throws
                // after the DTO was created on the previous line, so the method returns a non-null
                // DTO with no fields set. For example, a stored id of "abc" gives an empty
                // UserInfoDto.
                vin.setId(Integer.parseInt(c.getString(0)));
                vin.setAlias(c.getString(1));
                vin.setNickname(c.getString(2));
                vin.setPicture(c.getString(3));
                vin.setGender(c.getString(4));
                vin.setSignature(c.getString(5));
                vin.setBirthday(c.getString(6));
                vin.setPhone(c.getString(7));
                vin.setPassword(c.getString(8));
                vin.setUid(c.getString(9));
                vin.setRoomid(c.getString(10));
                vin.setIsOwner(c.getString(11));
                break;
            }

        } catch (Exception se) {
            se.printStackTrace();

        } finally {
            if (null != c) {
                c.close();
            }
            if (null != db) {
                db.close();
            }
        }

        return vin;

    }

    /**
     * Returns every user row with this roomid in cursor order, mapped the same way as
     * selectOneUserDto. When nothing matches the list is empty, never null.
     */
    public synchronized List<UserInfoDto> selectUserDtoList(String roomid) {
        List<UserInfoDto> vinlist = new ArrayList<UserInfoDto>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("vnews_user", null, "roomid=?", new String[] { roomid }, null, null,
                null);
        // Exceptions in this block are swallowed without being printed. The list keeps the rows
        // mapped before the failure, so a bad id in the third row returns only the first two rows.
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                UserInfoDto vin = new UserInfoDto();
                vin.setId(Integer.parseInt(c.getString(0)));
                vin.setAlias(c.getString(1));
                vin.setNickname(c.getString(2));
                vin.setPicture(c.getString(3));
                vin.setGender(c.getString(4));
                vin.setSignature(c.getString(5));
                vin.setBirthday(c.getString(6));
                vin.setPhone(c.getString(7));
                vin.setPassword(c.getString(8));
                vin.setUid(c.getString(9));
                vin.setRoomid(c.getString(10));
                vin.setIsOwner(c.getString(11));
                vinlist.add(vin);
                c.moveToNext();
            }

        } catch (Exception se) {

        } finally {
            if (null != c) {
                c.close();
            }
            if (null != db) {
                db.close();
            }
        }

        return vinlist;

    }

    /**
     * The int id is placed directly in the statement. No row matching is silent, and errors are
     * printed, not thrown.
     */
    public synchronized void DeleteUserDtoById(int id) {
        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            String sql = "DELETE FROM vnews_user WHERE id=" + id;
            db.execSQL(sql);

        } catch (Exception se) {
            se.printStackTrace();

        } finally {
            if (null != db) {
                db.close();
            }
        }

    }

    /**
     * Removes every user with this roomid in one statement. A null roomid is bound as SQL NULL,
     * and roomid=NULL matches no row.
     */
    public synchronized void DeleteUserDtoByRoomId(String roomid) {
        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            String sql = "DELETE FROM vnews_user where roomid=?";
            db.execSQL(sql, new Object[] { roomid });

        } catch (Exception se) {
            se.printStackTrace();

        } finally {
            if (null != db) {
                db.close();
            }

        }

    }

    /**
     * The DTO's date is written to the column named data, and its rid to roomid. The reader below
     * depends on these column names keeping the same positions.
     */
    public synchronized boolean insertProNotificationDto(ProNotificationDto vin) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("id", vin.getId());
        cv.put("title", vin.getTitle());
        cv.put("content", vin.getContent());
        cv.put("data", vin.getDate());
        cv.put("emergency", vin.getEmergency());
        cv.put("read", vin.getRead());
        cv.put("roomid", vin.getRid());
        cv.put("sid", vin.getSid());

        long i = db.insert("vnews_pro", null, cv);

        close();

        return i > -1 ? true : false;
    }

    /**
     * The loop runs over every matching row and overwrites vin each time, so when several rows
     * share an id the last one in cursor order is returned. It returns null when none match.
     */
    public synchronized ProNotificationDto selectOneProNotificationDtoById(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("vnews_pro", null, "id=?", new String[] { id }, null, null, null);

        ProNotificationDto vin = null;
        try {

            c.moveToFirst();
            while (!c.isAfterLast()) {
                vin = new ProNotificationDto();
                vin.setId(c.getString(0));
                vin.setTitle(c.getString(1));
                vin.setContent(c.getString(2));
                vin.setDate(c.getString(3));
                vin.setEmergency(c.getString(4));
                vin.setRead(c.getString(5));
                vin.setRid(c.getString(6));
                vin.setSid(c.getString(7));
                c.moveToNext();
            }

        } catch (Exception se) {

        } finally {
            if (null != c) {
                c.close();
            }
            if (null != db) {
                db.close();
            }
        }

        return vin;

    }

    /**
     * Both conditions must hold. A null roomid or sid is bound as SQL NULL, and =NULL never
     * matches, so that call returns an empty list.
     */
    public synchronized ArrayList<ProNotificationDto> selectProNotificationDtoList(String roomid,
            String sid) {
        ArrayList<ProNotificationDto> vinlist = new ArrayList<ProNotificationDto>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("vnews_pro", null, "roomid=? And sid=?", new String[] { roomid, sid },
                null, null, null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                ProNotificationDto vin = new ProNotificationDto();
                vin.setId(c.getString(0));
                vin.setTitle(c.getString(1));
                vin.setContent(c.getString(2));
                vin.setDate(c.getString(3));
                vin.setEmergency(c.getString(4));
                vin.setRead(c.getString(5));
                vin.setRid(c.getString(6));
                vin.setSid(c.getString(7));
                vinlist.add(vin);
                c.moveToNext();
            }

        } catch (Exception se) {

        } finally {
            if (null != c) {
                c.close();
            }
            if (null != db) {
                db.close();
            }
        }

        return vinlist;

    }

    /**
     * Removes all vnews_pro rows with this id. No match is silent, and errors are printed.
     */
    public synchronized void DeleteProNotificationDto(String id) {
        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            String sql = "DELETE FROM vnews_pro where id=?";

            db.execSQL(sql, new Object[] { id });

        } catch (Exception se) {
            se.printStackTrace();

        } finally {
            if (null != db) {
                db.close();
            }

        }

    }

    /**
     * The rid and sid are written under the column names rid and sid. The DTO supplies the id.
     */
    public synchronized boolean insertProNotificationContentDto(ProNotificationContentDto vin) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("id", vin.getId());
        cv.put("img", vin.getImg());
        cv.put("url", vin.getUrl());
        cv.put("title", vin.getTitle());
        cv.put("content", vin.getContent());
        cv.put("emergency", vin.getEmergency());
        cv.put("date", vin.getDate());
        cv.put("rid", vin.getRid());
        cv.put("sid", vin.getSid());

        long i = db.insert("vnews_pro_content", null, cv);

        close();

        return i > -1 ? true : false;
    }

    /**
     * Like selectOneProNotificationDtoById, it keeps the last matching row and returns null when
     * none match. Columns 0 to 8 are mapped in order.
     */
    public synchronized ProNotificationContentDto selectOneProNotificationContentDtoById(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("vnews_pro_content", null, "id=?", new String[] { id }, null, null,
                null);

        ProNotificationContentDto vin = null;
        try {

            c.moveToFirst();
            while (!c.isAfterLast()) {
                vin = new ProNotificationContentDto();
                vin.setId(c.getString(0));
                vin.setImg(c.getString(1));
                vin.setUrl(c.getString(2));
                vin.setTitle(c.getString(3));
                vin.setContent(c.getString(4));
                vin.setEmergency(c.getString(5));
                vin.setDate(c.getString(6));
                vin.setRid(c.getString(7));
                vin.setSid(c.getString(8));
                c.moveToNext();
            }

        } catch (Exception se) {

        } finally {
            if (null != c) {
                c.close();
            }
            if (null != db) {
                db.close();
            }
        }

        return vin;

    }

    /**
     * Exceptions while mapping are swallowed without output. The list keeps the rows already
     * added.
     */
    public synchronized List<ProNotificationContentDto> selectProNotificationContentDtoList(
            String roomid, String sid) {
        List<ProNotificationContentDto> vinlist = new ArrayList<ProNotificationContentDto>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("vnews_pro_content", null, "roomid=? And sid=?", new String[] { roomid,
                sid }, null, null, null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                ProNotificationContentDto vin = new ProNotificationContentDto();
                vin.setId(c.getString(0));
                vin.setImg(c.getString(1));
                vin.setUrl(c.getString(2));
                vin.setTitle(c.getString(3));
                vin.setContent(c.getString(4));
                vin.setEmergency(c.getString(5));
                vin.setDate(c.getString(6));
                vin.setRid(c.getString(7));
                vin.setSid(c.getString(8));
                vinlist.add(vin);
                c.moveToNext();
            }

        } catch (Exception se) {

        } finally {
            if (null != c) {
                c.close();
            }
            if (null != db) {
                db.close();
            }
        }

        return vinlist;

    }

    /**
     * The database handle lives only inside the try block, so it is not closed here. The helper's
     * cached connection stays open for the next call.
     */
    public synchronized void DeleteProNotificationContentDto(String id) {

        try {
            SQLiteDatabase db = getWritableDatabase();
            String sql = "DELETE FROM vnews_pro_content where id=?";

            db.execSQL(sql, new Object[] { id });

        } catch (Exception se) {
            se.printStackTrace();

        }

    }

    // / ProgressDto////////////////////////////////
    public synchronized boolean insertProgress(ProgressDto vin) {
        // No id is put, so the table supplies it. year, month and date are stored as separate
        // string columns.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("communityname", vin.getCommunityname());
        cv.put("username", vin.getUsername());
        cv.put("year", vin.getYear());
        cv.put("month", vin.getMonth());
        cv.put("date", vin.getDate());
        cv.put("detail", vin.getDetail());
        cv.put("isfinal", vin.getIsFinal());
        cv.put("type", vin.getType());

        long i = db.insert("vnews_progress", null, cv);

        close();

        return i > -1 ? true : false;
    }

    /**
     * Returns every progress row matching all three keys, in cursor order.
     */
    public synchronized ArrayList<ProgressDto> selectAllProgressDto(String communityname,
            String username, String type) {
        ArrayList<ProgressDto> vinlist = new ArrayList<ProgressDto>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query(
                "vnews_progress",
                null,
                "communityname=? And username=? And type=?",
                new String[] { communityname, username, type }, null, null, null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                ProgressDto vin = new ProgressDto();
                // getString returns a String, so String.valueOf takes its Object overload, and a
                // NULL column becomes the four-letter text "null" instead of a null id.
                vin.setId(String.valueOf(c.getString(0)));
                vin.setCommunityname(c.getString(1));
                vin.setUsername(c.getString(2));
                vin.setYear(c.getString(3));
                vin.setMonth(c.getString(4));
                vin.setDate(c.getString(5));
                vin.setDetail(c.getString(6));
                vin.setIsFinal(c.getString(7));
                vin.setType(c.getString(8));
                vinlist.add(vin);
                c.moveToNext();
            }

        } catch (Exception se) {

        } finally {
            if (null != c) {
                c.close();
            }
            if (null != db) {
                db.close();
            }
        }

        return vinlist;

    }

    /**
     * Matches on all eight data fields of the given DTO. It returns the last exact match in cursor
     * order, or null when no stored row has the same values. A null field in the probe can never
     * match.
     */
    public synchronized ProgressDto selectOneProgressDto(ProgressDto progressdto) {
        ProgressDto vin = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query(
                "vnews_progress",
                null,
                "communityname=? And username=? And year=? And month=? And date=? And detail=? And isfinal=? And type=?",
                new String[] { progressdto.getCommunityname(), progressdto.getUsername(),
                        progressdto.getYear(), progressdto.getMonth(), progressdto.getDate(),
                        progressdto.getDetail(), progressdto.getIsFinal(), progressdto.getType() },
                null, null, null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                vin = new ProgressDto();
                vin.setId(String.valueOf(c.getString(0)));
                vin.setCommunityname(c.getString(1));
                vin.setUsername(c.getString(2));
                vin.setYear(c.getString(3));
                vin.setMonth(c.getString(4));
                vin.setDate(c.getString(5));
                vin.setDetail(c.getString(6));
                vin.setIsFinal(c.getString(7));
                vin.setType(c.getString(8));
                c.moveToNext();
            }

        } catch (Exception se) {

        } finally {
            if (null != c) {
                c.close();
            }
            if (null != db) {
                db.close();
            }
        }

        return vin;

    }

    /**
     * Rows are found by communityname, username, date and type. year, month, date, detail and
     * isfinal are then replaced.
     */
    public synchronized boolean updateProgressDto(ProgressDto vin) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("year", vin.getYear());
        cv.put("month", vin.getMonth());
        cv.put("date", vin.getDate());
        cv.put("detail", vin.getDetail());
        cv.put("isfinal", vin.getIsFinal());

        // date is both a match key and an updated column, so the stored date always ends up equal
        // to the one used to find the row. For example, a DTO with date "5" changes only rows
        // already dated "5".
        String where = "communityname=? And username=? And date=? And type=?";
        String[] whereValue = { vin.getCommunityname(), vin.getUsername(), vin.getDate(),
                vin.getType() };
        long i = db.update("vnews_progress", cv, where, whereValue);

        close();
        return i > 0 ? true : false;
    }

    /**
     * Empties vnews_progress in one statement. The table itself is kept.
     */
    public synchronized void DeleteAllProgressDto() {
        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            String sql = "DELETE FROM vnews_progress";
            db.execSQL(sql);

        } catch (Exception se) {
            se.printStackTrace();

        } finally {
            if (null != db) {
                db.close();
            }

        }

    }

    // // PayDto/////////////////////
    public synchronized boolean insertPayDto(PayDto vin) {
        // Stores fourteen payment fields plus the communityname and username keys that
        // selectPayDto and updatePayDto use to find the row.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("communityname", vin.getCommunityname());
        cv.put("username", vin.getUsername());
        cv.put("roomname", vin.getRoomName());
        cv.put("roomstyle", vin.getRoomStyle());
        cv.put("area", vin.getArea());
        cv.put("deldate", vin.getDelDate());
        cv.put("advisor", vin.getAdvisor());
        cv.put("price", vin.getPrice());

        cv.put("delprice", vin.getDelPrice());
        cv.put("contractprice", vin.getContractPrice());
        cv.put("firstpay", vin.getFirstPay());
        cv.put("loan", vin.getLoan());
        cv.put("tax", vin.getTax());
        cv.put("repairpay", vin.getRepairPay());
        cv.put("registerpay", vin.getRegisterPay());
        cv.put("other", vin.getOther());

        long i = db.insert("vnews_pay", null, cv);
        close();

        return i > -1 ? true : false;
    }

    /**
     * Reads the 17 columns at indices 0 to 16 in order. When several rows share both keys, the
     * last one in cursor order wins, and null is returned when none match.
     */
    public synchronized PayDto selectPayDto(String communityname, String username) {
        PayDto vin = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("vnews_pay", null, "communityname=? And username=?", new String[] {
                communityname, username }, null, null, null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                vin = new PayDto();
                vin.setId(String.valueOf(c.getString(0)));
                vin.setCommunityname(c.getString(1));
                vin.setUsername(c.getString(2));

                vin.setRoomName(c.getString(3));
                vin.setRoomStyle(c.getString(4));
                vin.setArea(c.getString(5));
                vin.setDelDate(c.getString(6));
                vin.setAdvisor(c.getString(7));

                vin.setPrice(c.getString(8));
                vin.setDelPrice(c.getString(9));
                vin.setContractPrice(c.getString(10));
                vin.setFirstPay(c.getString(11));
                vin.setLoan(c.getString(12));
                vin.setTax(c.getString(13));
                vin.setRepairPay(c.getString(14));
                vin.setRegisterPay(c.getString(15));

                vin.setOther(c.getString(16));
                c.moveToNext();
            }

        } catch (Exception se) {

        } finally {
            if (null != c) {
                c.close();
            }
            if (null != db) {
                db.close();
            }
        }

        return vin;

    }

    /**
     * Only the fourteen payment fields are rewritten. communityname and username act as the match
     * keys and are left unchanged. Returns false when no row has that pair.
     */
    public synchronized boolean updatePayDto(PayDto vin) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("roomname", vin.getRoomName());
        cv.put("roomstyle", vin.getRoomStyle());
        cv.put("area", vin.getArea());
        cv.put("deldate", vin.getDelDate());
        cv.put("advisor", vin.getAdvisor());
        cv.put("price", vin.getPrice());

        cv.put("delprice", vin.getDelPrice());
        cv.put("contractprice", vin.getContractPrice());
        cv.put("firstpay", vin.getFirstPay());
        cv.put("loan", vin.getLoan());
        cv.put("tax", vin.getTax());
        cv.put("repairpay", vin.getRepairPay());
        cv.put("registerpay", vin.getRegisterPay());
        cv.put("other", vin.getOther());

        String where = "communityname=? And username=?";
        String[] whereValue = { vin.getCommunityname(), vin.getUsername() };
        long i = db.update("vnews_pay", cv, where, whereValue);

        close();
        return i > 0 ? true : false;
    }

    /**
     * Empties vnews_pay. Errors are printed and the database is closed either way.
     */
    public synchronized void DeleteAllPayDto() {
        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            String sql = "DELETE FROM vnews_pay";
            db.execSQL(sql);

        } catch (Exception se) {
            se.printStackTrace();

        } finally {
            if (null != db) {
                db.close();
            }

        }

    }

    // /////////ConsumerInfoDto//////////////////////////////////////////////
    public synchronized boolean insertRewardInfo(ConsumerInfoDto info) {

        // Inserts a row with communityname, content and reward, and leaves the id to the table.
        // Returns true unless insert gives -1.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("communityname", info.getCommunityname());
        cv.put("content", info.getContent());
        cv.put("reward", info.getReward());

        long i = db.insert("vnews_reward", null, cv);
        close();

        return i > -1 ? true : false;
    }

    /**
     * Opens the writable database even though it only reads. It keeps the last row for the
     * community in cursor order, or returns null when none exist.
     */
    public synchronized ConsumerInfoDto selectOneRewardInfo(String communityname) {
        ConsumerInfoDto vin = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("vnews_reward", null, "communityname=?", new String[] { communityname },
                null, null, null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                vin = new ConsumerInfoDto();
                vin.setId(String.valueOf(c.getString(0)));
                vin.setCommunityname(c.getString(1));
                vin.setContent(c.getString(2));
                vin.setReward(c.getString(3));
                c.moveToNext();
            }

        } catch (Exception se) {

        } finally {
            if (null != c) {
                c.close();
            }
            if (null != db) {
                db.close();
            }
        }

        return vin;

    }

    /**
     * Empties vnews_reward without closing the database afterwards, so the cached connection stays
     * open.
     */
    public synchronized void DeleteAllConsumerInfo() {

        try {
            SQLiteDatabase db = getWritableDatabase();
            String sql = "DELETE FROM vnews_reward";
            db.execSQL(sql);

        } catch (Exception se) {
            se.printStackTrace();

        }

    }

    // /////////Tel//////////////////////////////////////////////
    public synchronized boolean insertTelDto(TelDto vin) {
        // getPhNum is stored under number and getImgRes under imgUrl. selectOneTelDto matches on
        // exactly these four columns.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("communityname", vin.getCommunityname());
        cv.put("name", vin.getName());
        cv.put("number", vin.getPhNum());
        cv.put("imgUrl", vin.getImgRes());

        long i = db.insert("vnews_tel", null, cv);

        close();

        return i > -1 ? true : false;
    }

    /**
     * Looks for a row equal to the DTO in all four stored fields. It returns the last such row, or
     * null when there is none, so a non-null result means an identical entry is already stored.
     */
    public synchronized TelDto selectOneTelDto(TelDto dto) {
        TelDto vin = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("vnews_tel", null, "communityname=? And name=? And number=? And imgUrl=?",
                new String[] { dto.getCommunityname(), dto.getName(), dto.getPhNum(), dto.getImgRes() },
                null, null, null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                vin = new TelDto();
                vin.setId(String.valueOf(c.getString(0)));
                vin.setCommunityname(c.getString(1));
                vin.setName(c.getString(2));
                vin.setPhNum(c.getString(3));
                vin.setImgRes(c.getString(4));
                c.moveToNext();
            }

        } catch (Exception se) {

        } finally {
            if (null != c) {
                c.close();
            }
            if (null != db) {
                db.close();
            }
        }

        return vin;

    }

    /**
     * Returns every phone row for the community, in cursor order. The list is empty when nothing
     * matches or reading fails.
     */
    public synchronized ArrayList<TelDto> selectAllTelDto(String communityname) {
        ArrayList<TelDto> vinlist = new ArrayList<TelDto>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("vnews_tel", null, "communityname=?",
                new String[] { communityname }, null, null, null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                TelDto vin = new TelDto();
                vin.setId(String.valueOf(c.getString(0)));
                vin.setCommunityname(c.getString(1));
                vin.setName(c.getString(2));
                vin.setPhNum(c.getString(3));
                vin.setImgRes(c.getString(4));
                vinlist.add(vin);
                c.moveToNext();
            }

        } catch (Exception se) {

        } finally {
            if (null != c) {
                c.close();
            }
            if (null != db) {
                db.close();
            }
        }

        return vinlist;

    }

    /**
     * Empties vnews_tel. Errors are printed and the database is closed.
     */
    public synchronized void DeleteAllTel() {
        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            String sql = "DELETE FROM vnews_tel";
            db.execSQL(sql);

        } catch (Exception se) {
            se.printStackTrace();

        } finally {
            if (null != db) {
                db.close();
            }

        }

    }

    /**
     * All four values come from the DTO, including the id. Returns true unless insert gives -1.
     */
    public synchronized boolean insertKeHuTuiJianDto(KeHuTuiJianDto vin) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("id", vin.getId());
        cv.put("name", vin.getName());
        cv.put("phone", vin.getPhone());
        cv.put("isConfirm", vin.getIsConfirm());

        long i = db.insert("vnews_regereredinformaiton", null, cv);

        close();

        return i > -1 ? true : false;
    }

    /**
     * Runs with no selection, so every row of vnews_regereredinformaiton is returned, mapped from
     * columns 0 to 3.
     */
    public synchronized List<KeHuTuiJianDto> selectKeHuTuiJianDto() {
        List<KeHuTuiJianDto> vinlist = new ArrayList<KeHuTuiJianDto>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("vnews_regereredinformaiton", null, null, null, null, null, null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                KeHuTuiJianDto vin = new KeHuTuiJianDto();
                vin.setId(c.getString(0));
                vin.setName(c.getString(1));
                vin.setPhone(c.getString(2));
                vin.setIsConfirm(c.getString(3));
                vinlist.add(vin);
                c.moveToNext();
            }

        } catch (Exception se) {

        } finally {
            if (null != c) {
                c.close();
            }
            if (null != db) {
                db.close();
            }
        }

        return vinlist;

    }

    /**
     * The return value of insert is discarded, so a failed insert leaves no trace. getName is
     * written to both communityname and picurllist.
     */
    public synchronized void addBroche(ObsBuildingDto model) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put("communityname", model.getName());
            cv.put("content", model.getContent());
            cv.put("enjoynum", model.getGoodNum());
            cv.put("type", model.getBrochureType());
            cv.put("logourl", model.getintroPic());
            cv.put("picurllist", model.getName());
            db.insert("vnews_broche", null, cv);
            close();
        } catch (Exception se) {
            se.printStackTrace();

        } finally {
            if (null != db) {
                db.close();
            }

        }

    }

    /**
     * Maps the first row matching type and community name. Null arguments become the text "null"
     * through String.valueOf.
     */
    public synchronized ObsBuildingDto getBroche(String type, String name) {
        ObsBuildingDto ju = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor ic = db.query("vnews_broche", null, "type=? and communityname=?",
                new String[] { String.valueOf(type), String.valueOf(name) }, null, null, null);
        try {
            // moveToFirst is not checked. With no matching row the first getString throws, the
            // exception is swallowed, and the DTO created on the next line comes back non-null
            // with every field unset, so callers cannot use null to detect a missing row.
            ic.moveToFirst();
            ju = new ObsBuildingDto();
            ju.setId(ic.getString(0));
            ju.setName(ic.getString(1));
            ju.setContent(ic.getString(2));
            ju.setGoodNum(ic.getString(3));
            ju.setType(ic.getString(4));
            ju.setintroPic(ic.getString(5));

        } catch (Exception se) {

        } finally {
            if (null != ic) {
                ic.close();
            }
            if (null != db) {
                db.close();
            }

        }
        return ju;
    }

    /**
     * Empties vnews_broche. Errors are printed and the database is closed.
     */
    public synchronized void deleteAllBrocha() {
        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            String sql = "DELETE FROM vnews_broche";
            db.execSQL(sql);

        } catch (Exception se) {
            se.printStackTrace();

        } finally {
            if (null != db) {
                db.close();
            }

        }

    }

    /**
     * Writes one row per list entry, all under the given community name. An empty list writes
     * nothing, and a null list throws inside the try, where the error is printed.
     */
    public synchronized void addArea(List<ObsBuildingListViewDto> qy_data, String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // One ContentValues is reused across the loop. Each pass overwrites the same four keys
            // before inserting, so every row gets only the current entry's values.
            ContentValues cv = new ContentValues();
            for (int i = 0; i < qy_data.size(); i++) {
                ObsBuildingListViewDto model = qy_data.get(i);
                cv.put("id", model.getId());
                cv.put("communityname", name);
                cv.put("type", model.getTitle());
                cv.put("content", model.getContent());
                db.insert("vners_brochearea", null, cv);
            }
            close();
        } catch (Exception se) {
            se.printStackTrace();

        } finally {
            if (null != db) {
                db.close();
            }

        }

    }


    /**
     * Returns true when no row matches the DTO's name, content and title, and false when at least
     * one does. The query runs before the try, so a query error reaches the caller and the
     * database is not closed.
     */
    public synchronized boolean isExitsArea(ObsBuildingListViewDto obsBuildingListViewDto) {
        boolean flag = true;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor ic = db.query("vners_brochearea", null, "communityname=? and content=? and type=?",
                new String[] { String.valueOf(obsBuildingListViewDto.getName()),
                        String.valueOf(obsBuildingListViewDto.getContent()),
                        String.valueOf(obsBuildingListViewDto.getTitle()) }, null, null, null);
        try {
            ic.moveToFirst();
            if (ic.getCount() > 0)
                flag = false;
        } catch (Exception se) {
            se.printStackTrace();
        } finally {
            if (null != ic) {
                ic.close();
            }
            if (null != db) {
                db.close();
            }

        }
        return flag;
    }


    /**
     * Lists every area row for the community, mapping columns 0 to 3 to id, name, title and
     * content.
     */
    public synchronized List<ObsBuildingListViewDto> getArea(String name) {
        List<ObsBuildingListViewDto> qyData = new ArrayList<ObsBuildingListViewDto>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor ic = db.query("vners_brochearea", null,
                "communityname=?", new String[] { String.valueOf(name) }, null, null, null);
        try {
            ic.moveToFirst();
            while (!ic.isAfterLast()) {
                ObsBuildingListViewDto model = new ObsBuildingListViewDto();
                model.setId(ic.getString(0));
                model.setName(ic.getString(1));
                model.setTitle(ic.getString(2));
                model.setContent(ic.getString(3));
                qyData.add(model);
                ic.moveToNext();
            }

        } catch (Exception se) {

        } finally {
            if (null != ic) {
                ic.close();
            }
            if (null != db) {
                db.close();
            }

        }

        return qyData;

    }

    /**
     * Empties vners_brochearea. Errors are printed and the database is closed.
     */
    public synchronized void deleteAllBrochaArea() {
        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            String sql = "DELETE FROM vners_brochearea";
            db.execSQL(sql);

        } catch (Exception se) {
            se.printStackTrace();

        } finally {
            if (null != db) {
                db.close();
            }

        }

    }

    /**
     * Inserts one event with ispatsted "0". piclisturl receives the event id, the same value
     * addPicList(MicEventDto) uses as picurllistid. The result of insert is not checked.
     */
    public synchronized void addEvent(MicEventDto eventDto) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put("id", eventDto.getId());
            cv.put("communityname", eventDto.getName());
            cv.put("title", eventDto.getTitle());
            cv.put("begintime", eventDto.getBeginTime());
            cv.put("endtime", eventDto.getEndTime());
            cv.put("pubtime", eventDto.getPubTime());
            cv.put("address", eventDto.getAddress());
            cv.put("detail", eventDto.getDetail());
            cv.put("intrest", eventDto.getIntrest());
            cv.put("join_event", eventDto.getJoin());
            cv.put("logourl", eventDto.getLogo());
            cv.put("piclisturl", eventDto.getId());
            // The flag "0" marks rows from this method. saveReviewEvent writes "1", and getEvent,
            // getEventPast and getEventList filter on the flag through their type argument.
            cv.put("ispatsted", "0");
            db.insert("vnews_event", null, cv);
            close();
        } catch (Exception se) {
            se.printStackTrace();

        } finally {
            if (null != db) {
                db.close();
            }

        }

    }


    /**
     * Returns false when an event with this id exists, and true otherwise, including when the
     * query fails. The database is not closed here.
     */
    public synchronized boolean getEventisExits(String id) {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor ic = db.query("vnews_event", null,
                "id=?", new String[] { String.valueOf(id) }, null, null, null);
        boolean flag = true;
        try {
            ic.moveToFirst();
            if (ic.getCount() > 0)
                flag = false;

        } catch (Exception se) {
            se.printStackTrace();
        } finally {
            ic.close();
        }
        return flag;

    }

    /**
     * Returns the first event for the community whose ispatsted equals type. As in getBroche, a
     * miss yields a non-null MicEventDto with no fields set.
     */
    public synchronized MicEventDto getEvent(String name, String type) {
        MicEventDto event = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor ic = db.query("vnews_event", null,
                "communityname=? and ispatsted=?",
                new String[] { String.valueOf(name), String.valueOf(type) }, null, null, null);
        try {
            ic.moveToFirst();
            event = new MicEventDto();
            event.setId(ic.getString(0));
            event.setName(ic.getString(1));
            event.setTitle(ic.getString(2));
            event.setBeginTime(ic.getString(3));
            event.setEndTime(ic.getString(4));
            event.setPubTime(ic.getString(5));
            event.setAddress(ic.getString(6));
            event.setDetail(ic.getString(7));
            event.setIntrest(ic.getString(8));
            event.setJoin(ic.getString(9));
            event.setLogo(ic.getString(10));
            // Columns 0 to 10 fill the first eleven fields. Index 11 is not read, and the flag
            // comes from index 12.
            event.setIspatsted(ic.getString(12));


        } catch (Exception se) {

        } finally {
            if (null != ic) {
                ic.close();
            }
            if (null != db) {
                db.close();
            }

        }
        return event;
    }


    /**
     * Like getEvent but also filters on id. The double space in the selection has no effect on
     * SQL.
     */
    public synchronized MicEventDto getEventPast(String name, String type, String id) {
        MicEventDto event = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor ic = db.query("vnews_event", null,
                "communityname=? and ispatsted=?  and id=?",
                new String[] { String.valueOf(name), String.valueOf(type), String.valueOf(id) },
                null, null, null);
        try {
            ic.moveToFirst();
            event = new MicEventDto();
            event.setId(ic.getString(0));
            event.setName(ic.getString(1));
            event.setTitle(ic.getString(2));
            event.setBeginTime(ic.getString(3));
            event.setEndTime(ic.getString(4));
            event.setPubTime(ic.getString(5));
            event.setAddress(ic.getString(6));
            event.setDetail(ic.getString(7));
            event.setIntrest(ic.getString(8));
            event.setJoin(ic.getString(9));
            event.setLogo(ic.getString(10));
            event.setIspatsted(ic.getString(12));


        } catch (Exception se) {

        } finally {
            if (null != ic) {
                ic.close();
            }
            if (null != db) {
                db.close();
            }

        }
        return event;
    }

    /**
     * Lists every event row for the community with the given flag. For example, getEventList(name,
     * "1") returns the rows written by saveReviewEvent and getEventList(name, "0") those from
     * addEvent.
     */
    public synchronized List<MicEventDto> getEventList(String name, String type) {
        List<MicEventDto> list = new ArrayList<MicEventDto>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor ic = db.query("vnews_event", null,
                "communityname=? and  ispatsted=?",
                new String[] { String.valueOf(name), String.valueOf(type) }, null, null, null);
        try {
            ic.moveToFirst();
            while (!ic.isAfterLast()) {
                MicEventDto event = new MicEventDto();
                event.setId(ic.getString(0));
                event.setName(ic.getString(1));
                event.setTitle(ic.getString(2));
                event.setBeginTime(ic.getString(3));
                event.setEndTime(ic.getString(4));
                event.setPubTime(ic.getString(5));
                event.setAddress(ic.getString(6));
                event.setDetail(ic.getString(7));
                event.setIntrest(ic.getString(8));
                event.setJoin(ic.getString(9));
                event.setLogo(ic.getString(10));
                event.setIspatsted(ic.getString(12));
                list.add(event);
                ic.moveToNext();
            }

        } catch (Exception se) {

        } finally {
            if (null != ic) {
                ic.close();
            }
            if (null != db) {
                db.close();
            }

        }
        return list;
    }

    /**
     * Inserts each event under the given community name with ispatsted "1". piclisturl is never
     * put into the reused values, so those rows leave it to the table default.
     */
    public synchronized void saveReviewEvent(List<MicEventDto> list, String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            for (int i = 0; i < list.size(); i++) {
                MicEventDto eventDto = list.get(i);
                cv.put("id", eventDto.getId());
                cv.put("communityname", name);
                cv.put("title", eventDto.getTitle());
                cv.put("begintime", eventDto.getBeginTime());
                cv.put("endtime", eventDto.getEndTime());
                cv.put("pubtime", eventDto.getPubTime());
                cv.put("address", eventDto.getAddress());
                cv.put("detail", eventDto.getDetail());
                cv.put("intrest", eventDto.getIntrest());
                cv.put("join_event", eventDto.getJoin());
                cv.put("logourl", eventDto.getLogo());
                // This flag is set on every row written here and is what getEventList(name, "1")
                // matches.
                cv.put("ispatsted", "1");
                db.insert("vnews_event", null, cv);
            }
            close();
        } catch (Exception se) {
            se.printStackTrace();

        } finally {
            if (null != db) {
                db.close();
            }

        }

    }

    /**
     * Empties vnews_event, both "0" and "1" rows.
     */
    public synchronized void deleteAllMicEvent() {
        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            String sql = "DELETE FROM vnews_event";
            db.execSQL(sql);

        } catch (Exception se) {
            se.printStackTrace();

        } finally {
            if (null != db) {
                db.close();
            }

        }

    }


    /**
     * Writes one row per picture. pictype and functiontype both get the brochure type, and
     * picurllistid gets the building name, matching getPicList(type, name). A failure stops the
     * loop, and rows written before it stay.
     */
    public synchronized void addPicList(ObsBuildingDto model) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            for (int i = 0; i < model.getPicList().size(); i++) {
                cv.put("picurllistid", model.getName());
                cv.put("picurl", model.getPicList().get(i));
                cv.put("pictype", model.getBrochureType());
                cv.put("functiontype", model.getBrochureType());
                db.insert("vnews_piclist", null, cv);
            }
            close();
        } catch (Exception se) {
            se.printStackTrace();

        } finally {
            if (null != db) {
                db.close();
            }

        }

    }


    /**
     * Inserts one row per image URL, keyed by the event id. A null URL array throws on the length
     * read inside the try, where the error is printed and nothing is inserted.
     */
    public synchronized void addPicList(MicEventDto eventDto) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            for (int i = 0; i < eventDto.getImgUrls().length; i++) {
                cv.put("picurllistid", eventDto.getId());
                cv.put("picurl", eventDto.getImgUrls()[i]);
                // pictype is fixed at "00", so this event's pictures come back from
                // getPicList("00", eventId). functiontype "event" is stored but no query here
                // reads it.
                cv.put("pictype", "00");
                cv.put("functiontype", "event");
                db.insert("vnews_piclist", null, cv);
            }
            close();
        } catch (Exception se) {
            se.printStackTrace();

        } finally {
            if (null != db) {
                db.close();
            }

        }

    }


    /**
     * Returns column index 1 of every row whose pictype and picurllistid match. String.valueOf
     * turns a null argument into the text "null".
     */
    public synchronized List<String> getPicList(String type, String name) {
        List<String> list = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor ic = db.query("vnews_piclist", null,
                "pictype=? and picurllistid=?",
                new String[] { String.valueOf(type), String.valueOf(name) }, null, null, null);
        try {
            ic.moveToFirst();
            while (!ic.isAfterLast()) {
                list.add(ic.getString(1));
                ic.moveToNext();
            }

        } catch (Exception se) {

        } finally {
            if (null != ic) {
                ic.close();
            }
            if (null != db) {
                db.close();
            }

        }
        return list;
    }

    /**
     * Returns true when no row has this exact url and false otherwise. The database is not closed
     * here, and a query error reaches the caller because the query runs before the try.
     */
    public synchronized boolean isExitsPic(String url) {
        boolean flag = true;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor ic = db.query("vnews_piclist", null,
                "picurl=?", new String[] { String.valueOf(url) }, null, null, null);
        try {
            ic.moveToFirst();
            if (ic.getCount() > 0)
                flag = false;

        } catch (Exception se) {
            se.printStackTrace();
        } finally {
            ic.close();
        }
        return flag;

    }

    /**
     * Empties vnews_piclist, clearing both brochure and event pictures.
     */
    public synchronized void deleteAllPic() {
        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            String sql = "DELETE FROM vnews_piclist";
            db.execSQL(sql);

        } catch (Exception se) {
            se.printStackTrace();

        } finally {
            if (null != db) {
                db.close();
            }

        }

    }

    /**
     * Every call adds a new row, so saving the same city twice gives two rows. The id is the
     * current time in milliseconds.
     */
    public void saveCityHistory(String cityName) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            // Ids grow with time, and that is the order getCityList sorts by. Saves at 1000, 2000
            // and 3000 ms come back as 3000, 2000, 1000.
            cv.put("id", new Date().getTime());
            cv.put("cityname", cityName);
            db.insert("vnews_city", null, cv);
            close();
        } catch (Exception se) {
            se.printStackTrace();

        } finally {
            if (null != db) {
                db.close();
            }

        }

    }

    /**
     * Returns column index 1 of every row with this city name, one entry per saved row. An empty
     * list means the city was never saved, and two entries mean it was saved twice.
     */
    public synchronized List<String> isExistCity(String name) {
        List<String> ids = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.query("vnews_city", null,
                " cityname=?", new String[] { String.valueOf(name) }, null, null, null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                ids.add(c.getString(1));
                c.moveToNext();
            }
        } catch (Exception se) {

        } finally {
            if (null != c) {
                c.close();
            }
            if (null != db) {
                db.close();
            }

        }
        return ids;

    }

    /**
     * Returns at most the ten newest city rows, newest first, each wrapped in a SortModel.
     */
    public synchronized List<SortModel> getCityList() {
        List<SortModel> ids = new ArrayList<SortModel>();
        SQLiteDatabase db = this.getReadableDatabase();

        // the ordering and limit are appended to the selection clause
        Cursor c = db.query("vnews_city", null,
                "1=1  order by  id desc LIMIT 10 offset  0", null, null, null, null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                SortModel model = new SortModel();
                // Every model gets the same fixed section label, so all the cities returned form
                // one group.
                model.setSortLetters("热门城市");
                model.setName(c.getString(1));
                ids.add(model);
                c.moveToNext();
            }
        } catch (Exception se) {

        } finally {
            if (null != c) {
                c.close();
            }
            if (null != db) {
                db.close();
            }

        }
        return ids;

    }

    /**
     * Removes all saved rows for this city, including any duplicates that saveCityHistory created.
     */
    public synchronized void deleteCity(String cityName) {
        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            // SQLite column names ignore case, so cityName here refers to the same column that
            // saveCityHistory writes as cityname.
            String sql = "DELETE FROM vnews_city where cityName=?";
            db.execSQL(sql, new Object[] { String.valueOf(cityName) });

        } catch (Exception se) {
            se.printStackTrace();

        } finally {
            if (null != db) {
                db.close();
            }

        }

    }

}
