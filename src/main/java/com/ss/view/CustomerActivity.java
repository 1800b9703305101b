/*
 * Shows a recommendation reward screen whose content and award text come from a server request or,
 * offline, from a local database cache keyed by the current room's name. init reads the session
 * and room ids from the config store, queues a getRecommendAward task, and reads the guest flag
 * from shared preferences. refresh handles the task result: it fills the two text views and caches
 * them, or on error code 4 clears the stored ids and sends the user to login. The button opens the
 * next recommendation screen for registered users only; guests get a login or register dialog.
 */
package com.ss.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.control.CustomLoginDialog;
import com.ss.dto.ConsumerInfoDto;
import com.ss.service.DBService;
import com.ss.service.MainService;
import com.ss.service.Task;
import com.ss.util.NetUtil;
import com.ss.util.SharedpreferenceUtil;
import com.ss.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class CustomerActivity extends Activity implements View.OnClickListener,
		IBaseActivity {
	private DBService db;
	private ImageView back;
	private View dialog;
	private TextView tv1, tv2;
	private String sessionId, roomid;
	private String communityname, content, award;
	private Button btn1;
	/**
	 * refresh matches param[0] against this value to pick the reward result branch.
	 */
	public static final int GET_CUSTOMER_AWARDDETAIL = 0;
	/**
	 * 0 means the preference marks a guest and 1 means any other value, so a missing or changed
	 * flag counts as registered.
	 */
	private int isTourist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MainService.addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_customer);
		init();
	}

	@Override
	public void init() {
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("推荐");
		db = new DBService(this);
		sessionId = db.getConfigItem("sid");
		roomid = db.getConfigItem("rid");
		// roomid must be a numeric string, or parseInt throws; the room name becomes the cache key
		// for the reward info.
		communityname = db.selectOneRoomDto(Integer.parseInt(roomid)).getName();
		tv1 = (TextView) findViewById(R.id.tv2);
		tv2 = (TextView) findViewById(R.id.tv4);
		dialog = findViewById(R.id.dialog);
		btn1 = (Button) findViewById(R.id.button1);
		btn1.setOnClickListener(this);
		if (NetUtil.checkNet(this)) {
			Map<String, String> obj = new HashMap<String, String>();
			obj.put("command", "getRecommendAward");
			obj.put("sessionId", sessionId);
			// The JSON string is built before the map is cleared, so the reused map ends up
			// holding only a single data entry that wraps the command and session id.
			String json = StringUtil.hashMapToJson(obj);
			obj.clear();
			obj.put("data", json);
			Task task = new Task(Task.GET_CUSTOMER_AWARDDETAIL, obj);
			MainService.newTask(task);
		} else {
			OfflineProcess();
		}
		// 判断是游客还是注册用户
		String type = SharedpreferenceUtil.getSharedpreferenceString(this,
				"isTourist", "isTourist");
		if (type.equals("0")) {
			isTourist = 0;
		} else {
			isTourist = 1;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void refresh(Object... param) {
		try {
			// param[0] is expected to be an Integer operation type and param[1] the result; a
			// wrong type or short array throws and is only printed by the catch below.
			int operType = (Integer) param[0];
			Object obj = param[1];
			switch (operType) {
			case GET_CUSTOMER_AWARDDETAIL:
				Map<String, String> map = (Map<String, String>) obj;
				if (map != null) {
					// A missing errCode means success.
					if (map.get("errCode") == null) {
						content = map.get("content");
						award = map.get("award");
						tv1.setText(content);
						tv2.setText(award);
						if (dialog.getVisibility() == View.VISIBLE) {
							dialog.setVisibility(View.GONE);
						}
						ConsumerInfoDto dtos = new ConsumerInfoDto();
						dtos.setCommunityname(communityname);
						dtos.setContent(content);
						dtos.setReward(award);
						// A row is inserted only when none exists for this community name, so the
						// first values fetched stay in the cache and later ones only update the
						// screen.
						if (db.selectOneRewardInfo(communityname) == null) {
							db.insertRewardInfo(dtos);
						}
					} else if (map.get("errCode").equals("4")) {// session
																// 过期，重新登录
						db.modifyConfigItem("sid", "000000");
						db.modifyConfigItem("rid", "000000");
						Intent intent = new Intent(this, UserLoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						overridePendingTransition(R.anim.enter_righttoleft,
								R.anim.noanim);
						this.finish();
						Toast.makeText(this, "为了保证您的账户安全,请重新登录", Toast.LENGTH_SHORT).show();
						SharedpreferenceUtil.saveSharedpreference(this,
								"isTourist", "isTourist", "0");
					}

				} else {
					// A null result is treated like having no network: cached values are shown if
					// any.
					OfflineProcess();
				}
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onClick(View v) {
		if (v == back) {
			this.finish();
			overridePendingTransition(R.anim.roll, R.anim.roll_down);
		} else if (v == btn1) {
			if (isTourist == 1) {
				Intent intent = new Intent(this, Customer2Activity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.enter_righttoleft,
						R.anim.noanim);
			} else {
				initLoginDialog();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The custom transition is applied after the default back handling has finished the
		// activity.
		overridePendingTransition(R.anim.roll, R.anim.roll_down);
	}

	public void onclickMore(View target) {
	}

	// 弹出注册登录提示框
	private void initLoginDialog() {
		final CustomLoginDialog cDialog = new CustomLoginDialog(this);
		cDialog.clickLogin(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login dismisses the dialog, clears activities above the login screen and
				// finishes this one, while register passes flag 1 and leaves this screen on the
				// stack.
				cDialog.dismiss();
				Intent intent = new Intent(CustomerActivity.this,
						UserLoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.enter_righttoleft,
						R.anim.noanim);
				finish();
			}
		});
		cDialog.clickRegsiter(new View.OnClickListener() {
			public void onClick(View v) {
				cDialog.dismiss();
				Intent intent = new Intent(CustomerActivity.this,
						UserRegisteredActivity.class);
				intent.putExtra("flag", "1");
				startActivity(intent);
				overridePendingTransition(R.anim.enter_righttoleft,
						R.anim.noanim);
			}
		});
		cDialog.show();
	}

	private void OfflineProcess() {
		// Hides the dialog view and fills the text views from the cache when a row exists for the
		// community; the toast is shown either way.
		if (dialog.getVisibility() == View.VISIBLE) {
			dialog.setVisibility(View.GONE);
		}
		ConsumerInfoDto dto = db.selectOneRewardInfo(communityname);
		if (dto != null) {
			tv1.setText(dto.getContent());
			tv2.setText(dto.getReward());
		}
		Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show();
	}

}
