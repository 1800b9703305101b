/*
 * Covers the path from login to the main grid. It covers the owner's community choice, the
 * tourist's city choice with its history, and estate choice with its sort buttons. It also checks
 * the unread badge and the targets of the grid items. Each test starts from a fresh database and a
 * new MainService. It walks the screens by clicking rows and following the intent each click
 * starts. It then checks the config items that the choices store.
 */
package com.ss.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.adapter.AreaChooseListViewAdapter;
import com.ss.dto.RoomDto;
import com.ss.dto.SortModel;
import com.ss.service.DBService;
import com.ss.service.DataBaseHelper;
import com.ss.service.MainService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Community choice, city choice, estate choice, the main grid. */
public class EstateChoiceTest extends AppTestBase {
	@Before
	public void setUpApp() throws Exception {
		// Recreates the database before each test, so config items such as sid and rid start from
		// their initial values.
		new DataBaseHelper(app()).createDataBase();
		service = Robolectric.buildService(MainService.class).create().get();
	}

	/**
	 * A new DBService is made on every call, so each check reads what the app has stored by then.
	 */
	static DBService db() {
		return new DBService(app());
	}

	/** Logs the owner in through the login screen, which then opens the estate choice. */
	Activity ownerLogin() throws Exception {
		UserLoginActivity a = launch(UserLoginActivity.class);
		((EditText) a.findViewById(R.id.ed1)).setText("13800138000");
		((EditText) a.findViewById(R.id.ed2)).setText("123456");
		a.findViewById(R.id.imgbtn2).performClick();
		pump();
		return follow(a);
	}

	/** The tourist's way in: identity choice, then the city list. */
	Activity touristToCityChoice() throws Exception {
		IdentifyChooseActivity a = launch(IdentifyChooseActivity.class);
		a.findViewById(R.id.img7).performClick();
		pump();
		return follow(a);
	}

	/**
	 * Clicks row position of the list with id list, lets the work finish, and returns the activity
	 * that click started.
	 */
	Activity pick(Activity a, int list, int position) throws Exception {
		shadowOf((ListView) a.findViewById(list)).performItemClick(position);
		pump();
		return follow(a);
	}

	static List<String> estateNames(Activity a) {
		ListAdapter ad = ((ListView) a.findViewById(R.id.aerechooseId)).getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < ad.getCount(); i++) {
			names.add(((RoomDto) ad.getItem(i)).getName());
		}
		return names;
	}

	/**
	 * City rows are maps, and the shown name is kept under the key "name".
	 */
	static String cityAt(Activity a, int i) {
		return ((Map<String, String>) ((ListView) a.findViewById(R.id.country_lvcountry)).getAdapter().getItem(i)).get("name");
	}

	@Test
	public void ownerPicksOwnRoomAndArrivesAtMain() throws Exception {
		ownerLogin();
		CommunityActivity c = launch(CommunityActivity.class);
		ListAdapter ad = ((ListView) c.findViewById(R.id.listview)).getAdapter();
		assertEquals(2, ad.getCount());
		// Community rows are plain strings naming the estate, building and room.
		assertEquals("阳光花园3栋1201室", ad.getItem(0));
		assertEquals(MainActivity.class, pick(c, R.id.listview, 1).getClass());
		// Choosing row 1 stores its room id 1002 as rid and keeps that room in the local table.
		assertEquals("1002", db().getConfigItem("rid"));
		assertEquals("翠湖天地8号楼502室", db().selectOneRoomDto(1002).getName());
	}

	@Test
	public void choiceRefusedByServerStaysWithMessage() throws Exception {
		ownerLogin();
		CommunityActivity c = launch(CommunityActivity.class);
		// A session id the server does not know makes the choice fail, so no screen opens and rid
		// keeps its "0".
		db().modifyConfigItem("sid", "expired");
		shadowOf((ListView) c.findViewById(R.id.listview)).performItemClick(0);
		pump();
		assertEquals("选择小区失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(c).getNextStartedActivity());
		assertEquals("0", db().getConfigItem("rid"));
	}

	@Test
	public void cityChoiceKeepsHistoryAndOpensEstatesOfThatCity() throws Exception {
		Activity c = touristToCityChoice();
		assertEquals("北京", cityAt(c, 0));
		assertEquals("上海", cityAt(c, 2));
		Activity area = pick(c, R.id.country_lvcountry, 2);
		assertEquals("上海", area.getIntent().getStringExtra("city"));
		assertEquals("[阳光花园, 翠湖天地, 滨江一号]", estateNames(area).toString());
		// The city just chosen moves to the top of the list on the next launch.
		Activity again = launch(CityChooseActivity.class);
		assertEquals("上海", cityAt(again, 0));
		assertEquals("北京", cityAt(again, 1));
		// Row 1 is 北京 in this launch and 上海 in the next one. The stored history therefore ends
		// with two cities, the latest first, and with no duplicate.
		pick(again, R.id.country_lvcountry, 1);
		pick(launch(CityChooseActivity.class), R.id.country_lvcountry, 1);
		List<SortModel> history = db().getCityList();
		assertEquals(2, history.size());
		assertEquals("上海", history.get(0).getName());
	}

	@Test
	public void estateChoiceSortsAndStoresTheEstate() throws Exception {
		Activity a = ownerLogin();
		assertEquals("[阳光花园, 翠湖天地, 滨江一号, 西溪花园]", estateNames(a).toString());
		// btn3 and btn2 each reorder the same four estates. btn1, pressed after btn3, gives the
		// same order that btn2 gave.
		a.findViewById(R.id.btn3).performClick();
		assertEquals("[滨江一号, 阳光花园, 西溪花园, 翠湖天地]", estateNames(a).toString());
		a.findViewById(R.id.btn2).performClick();
		assertEquals("[滨江一号, 翠湖天地, 西溪花园, 阳光花园]", estateNames(a).toString());
		a.findViewById(R.id.btn3).performClick();
		a.findViewById(R.id.btn1).performClick();
		assertEquals("[滨江一号, 翠湖天地, 西溪花园, 阳光花园]", estateNames(a).toString());
		AreaChooseListViewAdapter ad = (AreaChooseListViewAdapter) ((ListView) a.findViewById(R.id.aerechooseId)).getAdapter();
		RoomDto chosen = (RoomDto) ad.getItem(1);
		// Rendering another row with getView must not replace the entry held by setTempDto.
		ad.setTempDto(chosen);
		View row = ad.getView(3, null, null);
		assertEquals("阳光置业", ((TextView) row.findViewById(R.id.tx1)).getText().toString());
		assertSame(chosen, ad.getTempDto());
		assertEquals(MainActivity.class, pick(a, R.id.aerechooseId, 3).getClass());
		// Position 3 in the last order is 阳光花园, whose room id 1 becomes rid.
		assertEquals("1", db().getConfigItem("rid"));
		assertEquals("阳光花园", db().selectOneRoomDto(1).getName());
	}

	@Test
	public void mainShowsUnreadCountAndOpensEveryFeature() throws Exception {
		// count1 is static, so it is reset here to keep earlier tests from changing the expected
		// 3.
		MainActivity.count1 = 0;
		Activity m = pick(pick(touristToCityChoice(), R.id.country_lvcountry, 2), R.id.aerechooseId, 0);
		assertEquals(3, MainActivity.count1);
		GridView grid = (GridView) m.findViewById(R.id.gridview);
		TextView num = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.txtNum);
		assertEquals("3", num.getText().toString());
		assertEquals(View.VISIBLE, num.getVisibility());
		// Grid positions 0 to 7 open these screens in this order.
		Class[] screens = { ProNotificationActivity.class, PayCostActivity.class, ProgressActivity.class,
				MicEventActivity.class, CustomerActivity.class, ObsBuildingActivity.class, TelActivity.class,
				ConfigActivity.class };
		for (int i = 0; i < screens.length; i++) {
			shadowOf(grid).performItemClick(i);
			assertEquals(screens[i].getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
