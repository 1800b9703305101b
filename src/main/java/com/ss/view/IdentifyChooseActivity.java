/*
 * Lets the user pick between logging in and entering as a guest. The first button opens the login
 * screen. The second, when the network is available, queues a login task with fixed credentials
 * and at once stores "0" under the isTourist preference, so the flag is set before any reply
 * arrives. refresh handles the reply: on success it saves the new session id as the sid config
 * item and opens the city choice screen.
 */
package com.ss.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ss.dto.UserDto;
import com.ss.service.DBService;
import com.ss.service.MainService;
import com.ss.service.Task;
import com.ss.util.NetUtil;
import com.ss.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

//身份选择界面
public class IdentifyChooseActivity extends Activity implements IBaseActivity,
		View.OnClickListener {
	private ImageButton btn1, btn2;
	private DBService db;
	private Intent intent;
	/**
	 * refresh matches param[0] against this value to handle the guest login reply.
	 */
	public static final int IDENTIFY_LOGIN_USER = 0;// 用户
	private UserDto dto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MainService.addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_identify_choose);
		// A loading screen still registered with MainService is finished once this screen appears.
		if (MainService.getActivityByName("LoadingActivity") != null) {
			MainService.finishActivity("LoadingActivity");
		}
		db = new DBService(this);
		btn1 = (ImageButton) findViewById(R.id.img4);
		btn2 = (ImageButton) findViewById(R.id.img7);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
	}

	@Override
	public void init() {
	}

	@Override
	public void onClick(View v) {
		if (v == btn1) {
			intent = new Intent(this, UserLoginActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.roll_up, R.anim.roll);
		}
		if (v == btn2) {
			// 请求新的session,这里是游客登录
			if (NetUtil.checkNet(this)) {
				Map<String, String> obj = new HashMap<String, String>();
				obj.put("command", "login");
				obj.put("userPhone", "000000");
				obj.put("password", "000000");
				String json = StringUtil.hashMapToJson(obj);
				obj.clear();
				obj.put("data", json);
				Task task = new Task(Task.IDENTIFY_LOGIN_USER, obj);
				MainService.newTask(task);
				// 存入sharedpreference
				SharedPreferences sh = getSharedPreferences("isTourist", 0);
				SharedPreferences.Editor ed = sh.edit();
				ed.putString("isTourist", "0");
				ed.commit();
			} else {
				OfflineProcess();
			}

		}
	}

	private void OfflineProcess() {
		Toast.makeText(this, "网络不给力！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void refresh(Object... param) {
		try {
			int operType = (Integer) param[0];
			Object obj = param[1];
			switch (operType) {
			case IDENTIFY_LOGIN_USER:
				 dto = (UserDto) obj;
				if(dto != null){
					Log.e("success", dto.getSuccess());
					// Only a success value of "1" stores the session and moves on; any other value
					// leaves the user on this screen with no message.
					if("1".equals(dto.getSuccess())){
						db.modifyConfigItem("sid", dto.getSessionId());
						intent = new Intent(this, CityChooseActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.roll_up, R.anim.roll);
					}
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
