/*
 * Shows a phone-and-password login form prefilled from the "userinfo" preferences, and logs in
 * through a Task queued with MainService. login() validates the input, wraps the fields as JSON
 * under a single "data" key and queues the task. refresh() receives the operation code and a
 * UserDto and closes the progress dialog. On success it stores the session id and phone in
 * DBService, saves the phone for the next prefill and opens AreaChooseActivity. The second button
 * opens UserRegisteredActivity in registration mode.
 */
package com.ss.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ss.control.Pdialog;
import com.ss.dto.UserDto;
import com.ss.dto.UserInfoDto;
import com.ss.service.DBService;
import com.ss.service.MainService;
import com.ss.service.Task;
import com.ss.util.NetUtil;
import com.ss.util.SharedpreferenceUtil;
import com.ss.util.StringUtil;

import java.util.HashMap;

public class UserLoginActivity extends Activity implements IBaseActivity,View.OnClickListener {
	/**
	 * Code that refresh() compares with param[0] to recognise a login result.
	 */
	public static final int LOGIN_USER = 0;
	public static final int LOGIN_PASSWORD = 1;
	private EditText name,password;
	private Button login,passBtn;
	private LinearLayout layout;
	private Pdialog dialog;
	private DBService db;
	/**
	 * Last loaded or submitted values; login() overwrites current_phone before queueing the task,
	 * so refresh() saves the phone that was actually sent.
	 */
	private String current_phone,current_password;
	private String isTourist;
	private UserDto dto;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		MainService.addActivity(this);
		super.onCreate(savedInstanceState);
		db = new DBService(this);;
		setContentView(R.layout.layout_user_login_new);
		name=(EditText)findViewById(R.id.ed1);
		password=(EditText)findViewById(R.id.ed2);
		login=(Button)findViewById(R.id.imgbtn2);
		passBtn=(Button)findViewById(R.id.imgbtn1);
		passBtn.setOnClickListener(this);
		login.setOnClickListener(this);
		dialog=new Pdialog(this);
		// After a successful login refresh() writes the phone back and an empty password, so later
		// launches prefill only the phone.
		current_phone=SharedpreferenceUtil.getSharedpreferenceString(UserLoginActivity.this, "userinfo", "username");
		current_password=SharedpreferenceUtil.getSharedpreferenceString(UserLoginActivity.this, "userinfo", "password");
		name.setText(current_phone);
		password.setText(current_password);
	}
	/**
	 * Checks run in order and stop at the first failure: blank phone, phone length not exactly 11,
	 * blank password. The length is counted on the raw text, spaces included. No request is sent
	 * unless all three pass.
	 */
	private void login(){
		final String current_user = String.valueOf(name.getText());
		final String current_pass = String.valueOf(password.getText());
		current_phone=current_user;
		current_password=current_pass;
		if (current_user.trim().equals("")) {
			Toast.makeText(getApplicationContext(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
			name.setFocusable(true);
		} else if (current_user.length() != 11) {
			Toast.makeText(getApplicationContext(), "手机号码长度为11位", Toast.LENGTH_SHORT).show();
			name.setFocusable(true);
		} else if (current_pass.trim().equals("")) {
			Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
			password.setFocusable(true);
		} else {
			if (NetUtil.checkNet(this)) {
				if(!dialog.isShowing()){
					dialog.show();
				}
				// The fields are turned into JSON first, then the same map is cleared and reused,
				// so the task carries only one entry, "data", holding that JSON string.
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("command", "login");
				map.put("userPhone", current_user);
				map.put("password", current_pass);
				String data = StringUtil.hashMapToJson(map);
				map.clear();
				map.put("data", data);
				Task task = new Task(Task.LOGIN_USER, map);
				MainService.newTask(task);
				// 创建临时用户登录
				SharedPreferences sh = UserLoginActivity.this.getSharedPreferences("isTourist", UserLoginActivity.this.MODE_PRIVATE);
				// The flag is written as soon as the request is queued, before any answer;
				// refresh() reads it to decide whether to show the success toast.
				SharedPreferences.Editor ed = sh.edit();
				ed.putString("isTourist", "1");
				ed.commit();
			} else {
				// When offline only a toast appears; the progress dialog is never shown on this
				// path.
				OfflineProcess();
			}
			
		}
	}
	
	@Override
	public void onClick(View view) {
		if (view == login) {
			login();
		}
		if(view == passBtn){
			Intent intent=new Intent(UserLoginActivity.this,UserRegisteredActivity.class);
			// Flag "1" makes UserRegisteredActivity show its terms row and the registration title.
			intent.putExtra("flag", "1");
			startActivity(intent);
			UserLoginActivity.this.overridePendingTransition(R.anim.enter_righttoleft, R.anim.noanim);
		}
	}
	@Override
	public void init() {
		
	}
	@Override
	public void refresh(Object... param) {
		// param[0] must be an Integer code and param[1] the result; a bad cast or a short array is
		// caught and only printed. The dialog is closed before the code is checked.
		try {
			int operType = (Integer) param[0];
			Object obj = param[1];
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (operType) {
			case LOGIN_USER:
				dto =(UserDto)obj;
				// A null dto gives the network toast, success "1" stores the session, "0" shows
				// the server's message, and any other value does nothing.
				if (dto != null) {
					if ("1".equals(dto.getSuccess())) {
						db.modifyConfigItem("sid", dto.getSessionId());
						db.modifyConfigItem("phone",current_phone);
						UserInfoDto user = new UserInfoDto();
						user.setPhone(current_phone);
						db.insertUserDto(user);
						Intent intent=new Intent(UserLoginActivity.this,AreaChooseActivity.class);
						intent.putExtra("flag", "0");
						startActivity(intent);
						isTourist = SharedpreferenceUtil.getSharedpreferenceString(
								UserLoginActivity.this, "isTourist", "isTourist");
						if (isTourist.equals("1")) {
							Toast.makeText(UserLoginActivity.this, "恭喜登录成功", Toast.LENGTH_SHORT).show();
						}
						UserLoginActivity.this.overridePendingTransition(R.anim.enter_righttoleft, R.anim.noanim);
						// Only the phone is kept for prefill; the stored password is blanked.
						SharedpreferenceUtil.saveSharedpreference(UserLoginActivity.this, "userinfo", "username", current_phone);
						SharedpreferenceUtil.saveSharedpreference(UserLoginActivity.this, "userinfo", "password", "");
					}else if ("0".equals(dto.getSuccess())) {
						Toast.makeText(this, dto.getMessage(), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the roll animation; every key, back included, returns false.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			this.finish();
			UserLoginActivity.this.overridePendingTransition(R.anim.roll, R.anim.roll_down);
		}
		return false;
	}
	private void OfflineProcess() {
		Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show();
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that no child view consumes hides the keyboard for the window of the phone
		// field.
		InputMethodManager imm = (InputMethodManager) UserLoginActivity.this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(name.getWindowToken(), 0);
		return false;
	}
}
