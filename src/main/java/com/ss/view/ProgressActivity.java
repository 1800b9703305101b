/*
 * Displays a home's construction progress grouped by year and lets the user share the newest entry
 * to Weibo. init reads the session, room and phone number from DBService, then either queues a
 * getProgress task through MainService or, when offline, rebuilds the same year-then-entries list
 * from cached rows. refresh receives the task result, appends one header per year and one row per
 * entry to layout2, caches entries not yet stored, and keeps the latest entry text in
 * weiBoContent. Sharing goes through onclickMore and an authorization check that may detour
 * through TokenActivity, then a status update whose callbacks report back through handler.
 */
package com.ss.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.control.CustomAlertDialog;
import com.ss.dto.ProgressDto;
import com.ss.dto.SupervisionListViewDto;
import com.ss.service.DBService;
import com.ss.service.MainService;
import com.ss.service.Task;
import com.ss.util.NetUtil;
import com.ss.util.SharedpreferenceUtil;
import com.ss.util.StringUtil;
import com.ss.weibo.AccessTokenKeeper;
import com.ss.weibo.TokenActivity;
import com.ss.weibo.api.StatusesAPI;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProgressActivity extends Activity implements View.OnClickListener,
		IBaseActivity {

	/**
	 * Method code that refresh compares with param[0] to recognise a progress result.
	 */
	public static final int GET_PROGRESS = 0;

	private ImageView back, more;

	private ImageView img1, img2, img3;
	private String sessionId;
	private String roomid;
	private String username, communityname;
	private DBService db;
	private RelativeLayout dialog;
	private ArrayList<SupervisionListViewDto> list;

	private ArrayList<ProgressDto> dtoList;

	private List<ProgressDto> data;

	private String pos;

	private LinearLayout layout2;

	/**
	 * Text posted to Weibo; it is set only by refresh while it lays out online results.
	 */
	private String weiBoContent;

	/**
	 * Static, so the token read by accessToWeibo and shareToWeiBo is shared by every instance of
	 * this activity.
	 */
	public static Oauth2AccessToken accessToken;

	/**
	 * Message codes sent from the Weibo request callbacks to handler.
	 */
	private final int SHARETOWEIBO_SUCCESS = 10;
	private final int SHARETOWEIBO_FAIL = 11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_progress);
		init();

	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			finish();
			overridePendingTransition(R.anim.roll, R.anim.roll_down);
		}
	}

	@Override
	public void init() {

		MainService.addActivity(this);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		more = (ImageView) findViewById(R.id.more);
		more.setVisibility(View.VISIBLE);
		TextView titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("进度");
		db = new DBService(this);
		sessionId = db.getConfigItem("sid");
		roomid = db.getConfigItem("rid");
		// Precondition: the stored rid must parse as an int, or Integer.parseInt throws before the
		// rest of the views are set up.
		communityname = db.selectOneRoomDto(Integer.parseInt(roomid))
				.getName();
		username = db.getConfigItem("phone");
		layout2 = (LinearLayout) findViewById(R.id.layout2);
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		dialog = (RelativeLayout) findViewById(R.id.dialog);
		// The loading overlay stays visible until refresh or OfflineProcess hides it.
		if (dialog.getVisibility() != View.VISIBLE)
			dialog.setVisibility(View.VISIBLE);


		if (NetUtil.checkNet(this)) {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("command", "getProgress");
			param.put("sessionId", sessionId);
			// The request is wrapped twice: command and sessionId are serialized to JSON, then the
			// same map is cleared and reused to carry only that JSON under the key data.
			String data = StringUtil.hashMapToJson(param);
			param.clear();
			param.put("data", data);
			Task task = new Task(Task.GET_PROGRESS_NEW, param);
			MainService.newTask(task);
		} else {
			OfflineProcess();
		}
	}


	/**
	 * Rebuilds the list from rows cached by refresh, filtered by community name, phone number and
	 * type 0, which are the same three values refresh stamps on each entry before inserting it.
	 */
	private void OfflineProcess() {
		dissMissView();
		dtoList = db.selectAllProgressDto(communityname, username, "0");
		Log.e("dto的长度", String.valueOf(dtoList.size()));

		ArrayList<String> year = new ArrayList<String>();
		if (dtoList != null && dtoList.size() > 0) {
			for (int i = 0; i < dtoList.size(); i++) {
				year.add(dtoList.get(i).getYear());
			}
			// Removes repeated years in place and keeps first-occurrence order: for [2013, 2014,
			// 2013], i=0 scans j down from 2, drops index 2, and leaves [2013, 2014]. Scanning j
			// backward keeps the remaining indexes valid after a removal.
			for (int i = 0; i < year.size() - 1; i++) {
				for (int j = year.size() - 1; j > i; j--) {
					if (year.get(j).equals(year.get(i))) {
						year.remove(j);
					}
				}
			}

			for (int i = 0; i < year.size(); i++) {
				View viewItemYear = LayoutInflater.from(this).inflate(
						R.layout.layout_progress_item_year, null);
				TextView tvyear = (TextView) viewItemYear
						.findViewById(R.id.tv1);
				tvyear.setText(year.get(i));
				layout2.addView(viewItemYear);

				// Entries are matched to their year by a linear scan, so each header is followed
				// by its entries in cached order.
				for (int j = 0; j < dtoList.size(); j++) {
					if (dtoList.get(j).getYear().equals(year.get(i))) {
						View viewItem = LayoutInflater.from(this).inflate(
								R.layout.layout_progress_item, null);

						TextView tv1 = (TextView) viewItem.findViewById(R.id.tv1);
						TextView tv3 = (TextView) viewItem.findViewById(R.id.tv3);
						TextView tv4 = (TextView) viewItem.findViewById(R.id.tv4);

						ProgressDto dto = dtoList.get(j);

						tv1.setText(dto.getMonth());
						tv3.setText(dto.getDate());
						tv4.setText(dto.getDetail());
						layout2.addView(viewItem);
					}
				}
			}
		}

		// Shown after every offline load, including when cached rows were found.
		Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void refresh(Object... param) {
		try {
			int method = (Integer) param[0];
			Object object = param[1];
			// The overlay is hidden before the method code is checked.
			if (dialog.getVisibility() == View.VISIBLE)
				dialog.setVisibility(View.GONE);

			switch (method) {
			case GET_PROGRESS:
				Map<String, ArrayList> temp_map = (Map<String, ArrayList>) object;
				if (temp_map != null) {
					// The result map holds the years under year, each year's entries under that
					// year's own string, and on failure an error-code list under errCode.
					ArrayList<String> errCodeList = temp_map.get("errCode");
					ArrayList<String> year = temp_map.get("year");
					if (year != null) {
						for (int i = 0; i < year.size(); i++) {
							View viewItemYear = LayoutInflater.from(this).inflate(
									R.layout.layout_progress_item_year, null);
							TextView tvyear = (TextView) viewItemYear
									.findViewById(R.id.tv1);
							tvyear.setText(year.get(i));
							// Views are only appended, never cleared, so each call adds another
							// full set of headers and rows.
							layout2.addView(viewItemYear);

							// progress entries of one year are keyed by the year itself
							dtoList = temp_map.get(year.get(i));
							if (dtoList != null) {
								for (int j = 0; j < dtoList.size(); j++) {
									View viewItem = LayoutInflater.from(this).inflate(
											R.layout.layout_progress_item, null);

									TextView tv1 = (TextView) viewItem.findViewById(R.id.tv1);
									TextView tv3 = (TextView) viewItem.findViewById(R.id.tv3);
									TextView tv4 = (TextView) viewItem.findViewById(R.id.tv4);

									ProgressDto dto = dtoList.get(j);

									tv1.setText(dto.getMonth());
									tv3.setText(dto.getDate());
									tv4.setText(dto.getDetail());
									layout2.addView(viewItem);

									// Only the last entry of each year sets weiBoContent, so after
									// the loop it holds the last entry of the last year in the
									// list.
									if (j == dtoList.size() - 1) {
										weiBoContent = "工程最新进展:"
												+ dtoList.get(j).getDate() + ","
												+ dtoList.get(j).getDetail();
									}

									// Stamp the entry with the keys OfflineProcess filters by,
									// then insert only when no matching row exists, so reloading
									// does not duplicate cached rows.
									dto.setCommunityname(communityname);
									dto.setUsername(username);
									dto.setType("0");
									if (db.selectOneProgressDto(dto) == null) {
										boolean flag = db.insertProgress(dto);
										Log.e("进度插入是否成功", String.valueOf(flag));
									}
								}
							}
						}
					} else if (errCodeList != null && errCodeList.size() > 0) {
						// Reached only when no year list came back.
						String errCode = errCodeList.get(0);
						// Code 4 ends the session: sid and rid are overwritten, the login screen
						// starts with CLEAR_TOP and the tourist flag is reset to 0. Other codes
						// are ignored.
						if (errCode.equals("4")) {
							db.modifyConfigItem("sid", "000000");
							db.modifyConfigItem("rid", "000000");
							Intent intent0 = new Intent(this,
									UserLoginActivity.class);
							intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent0);
							overridePendingTransition(
									R.anim.enter_righttoleft,
									R.anim.noanim);
							finish();
							Toast.makeText(this, "为了保证您的账户安全,请重新登录",
									Toast.LENGTH_SHORT).show();
							SharedpreferenceUtil.saveSharedpreference(
									this, "isTourist", "isTourist", "0");
						}
					}
				} else {
					// A null result map is handled as if offline and falls back to the cache.
					OfflineProcess();
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.roll, R.anim.roll_down);
	}

	private void dissMissView() {
		if (dialog.getVisibility() == View.VISIBLE)
			dialog.setVisibility(View.GONE);
	}

	private void showView() {
		if (img2.getVisibility() == View.GONE)
			img2.setVisibility(View.VISIBLE);
	}

	/**
	 * Asks for confirmation first; the positive button starts authorization and then closes the
	 * dialog.
	 */
	public void onclickMore(View target) {
		final CustomAlertDialog cDialog = new CustomAlertDialog(this);
		cDialog.setPositiveBtnText("分 享");
		cDialog.setMessage("是否分享到新浪微博？");
		cDialog.clickPositive(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				accessToWeibo();
				cDialog.dismiss();
			}
		});
		cDialog.show();
	}

	/**
	 * With no valid saved token, TokenActivity is started for a result with request code 1 and
	 * sharing resumes in onActivityResult; otherwise the status is posted at once.
	 */
	private void accessToWeibo() {
		accessToken = AccessTokenKeeper.readAccessToken(ProgressActivity.this);
		if (!accessToken.isSessionValid())
		{

			Intent intent = new Intent(ProgressActivity.this,
					TokenActivity.class);
			intent.putExtra("whichActivity", "progress");
			startActivityForResult(intent, 1);
		} else {
			shareToWeiBo();
		}
	}

	private void shareToWeiBo() {
		// The token is read again because it may have been saved anew while TokenActivity ran.
		accessToken = AccessTokenKeeper.readAccessToken(ProgressActivity.this);
		if (!accessToken.isSessionValid()) {
			Toast.makeText(ProgressActivity.this, "您还没有取得新浪微博的授权！",
					Toast.LENGTH_SHORT).show();

		} else {

			StatusesAPI statuse = new StatusesAPI(accessToken);
			// The callbacks touch no views; they send a code to handler, which shows the toast.
			statuse.update(weiBoContent + " @SampleHomes ", "0.0", "0.0",
					new RequestListener() {
						@Override
						public void onIOException(IOException arg0) {
							handler.sendEmptyMessage(SHARETOWEIBO_FAIL);
						}

						@Override
						public void onError(WeiboException arg0) {
							Log.e("fenxiang", arg0.toString());
							handler.obtainMessage();
							handler.sendEmptyMessage(SHARETOWEIBO_FAIL);
						}

						@Override
						public void onComplete4binary(
								ByteArrayOutputStream arg0) {
						}

						@Override
						public void onComplete(String arg0) {
							handler.obtainMessage();
							handler.sendEmptyMessage(SHARETOWEIBO_SUCCESS);
						}
					});
		}
	}

	/**
	 * Created as a field while the activity is constructed, so handleMessage runs on that thread's
	 * looper.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case SHARETOWEIBO_SUCCESS:
				Toast.makeText(ProgressActivity.this, "分享成功!",
						Toast.LENGTH_SHORT).show();
				break;

			case SHARETOWEIBO_FAIL:
				Toast.makeText(ProgressActivity.this, "分享失败!",
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


		// Runs for any returning activity, whatever the request or result code; shareToWeiBo
		// rechecks the token and shows a toast if authorization still failed.
		shareToWeiBo();
	}

}
