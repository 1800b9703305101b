/*
 * Collects a phone number for registration or password recovery and asks the server to send an SMS
 * password. The "flag" extra picks the mode: "1" shows the terms row and the registration title,
 * "0" hides the row and shows the recovery title. check() validates the number and the terms flag
 * before queueing a "regist" Task, and tapping the terms image queues a "getAgreement" Task.
 * refresh() tells the two results apart by code. A registration success opens
 * UserRegistered02Activity with the phone and finishes; an agreement result opens a dialog whose
 * buttons set the terms flag.
 */
package com.ss.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.control.Pdialog;
import com.ss.dto.UserDto;
import com.ss.service.MainService;
import com.ss.service.Task;
import com.ss.util.NetUtil;
import com.ss.util.StringUtil;

import java.util.HashMap;

public class UserRegisteredActivity extends Activity implements IBaseActivity,
		View.OnClickListener {

	/**
	 * Codes refresh() switches on; they must differ so the two results are told apart.
	 */
	public static final int REGISTER_USER = 0;
	public static final int GET_AGREEMENT = 1;
	private Pdialog dialog;
	private Button btn1;//下一步按钮
	private ImageView btn2;//同意按钮
	private ImageView img1;//注册服务条款
	private EditText et1;//手机号码电
	private String flag;
	private LinearLayout layout;
	private UserDto dto;
	private String phone;
	// 服务条款是否选中，默认打勾
	private boolean isSelector = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		MainService.addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_registered);
		flag= getIntent().getStringExtra("flag");
		layout = (LinearLayout) findViewById(R.id.layout);
		TextView title=(TextView)findViewById(R.id.title);
		// Any other or missing flag leaves the layout's default visibility and title.
		if("0".equals(flag)){
			layout.setVisibility(View.GONE);
			title.setText("找回密码");
			
		}else if("1".equals(flag)){
			layout.setVisibility(View.VISIBLE);
			title.setText("注册");
		}
		et1=(EditText)findViewById(R.id.et1);
		btn1=(Button)findViewById(R.id.btn1);
		btn2=(ImageView)findViewById(R.id.btn2);
		img1=(ImageView)findViewById(R.id.img);
		img1.setOnClickListener(this);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		
		dialog=new Pdialog(this);
	}
	@Override
	public void onClick(View view) {
		if (view == btn1) {//注册
			check();
		}else if(view==btn2){
			//同意按钮
			if (isSelector) {
				isSelector = false;
				btn2.setImageResource(R.drawable.user_btn_up);
			} else {
				isSelector = true;
				btn2.setImageResource(R.drawable.user_btn_pass);
			}
			
		}else if (view == img1) {
			// The dialog opens before the network check, so the offline branch dismisses it again.
			if (!dialog.isShowing()) {
				dialog.show();
			}
			if (NetUtil.checkNet(this)) {
				// 查询服务条款
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("command", "getAgreement");
				String data = StringUtil.hashMapToJson(map);
				map.clear();
				map.put("data", data);
				Task task = new Task(Task.GET_AGREEMENT, map);
				MainService.newTask(task);
			}else{
				dialog.dismiss();
				Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Checks run in order: blank phone, then StringUtil.isPhone, then the terms flag. The terms
	 * flag is checked in both modes and starts true, so it only blocks a send after being turned
	 * off.
	 */
	private void check(){
		phone=et1.getText().toString();
		if (phone.trim().equals("")) {
			Toast.makeText(getApplicationContext(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
			et1.setFocusable(true);
		}else {
			if(!StringUtil.isPhone(phone)){
				Toast.makeText(getApplicationContext(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
				et1.setFocusable(true);
			}else{
				//选则同意条款
				if (!isSelector) {
					Toast.makeText(getApplicationContext(), "请点击按钮同意用户条款！", Toast.LENGTH_SHORT).show();
					return;
				}
				// No network check on this path; the task is queued either way and the dialog
				// stays up until refresh().
				if(!dialog.isShowing()){
					dialog.show();
				}
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("command", "regist");
				// Read again from the field; it holds the same text just saved in phone.
				map.put("userPhone", et1.getText().toString());//手机号
				String data = StringUtil.hashMapToJson(map);
				map.clear();
				map.put("data", data);
				Task task = new Task(Task.REGISTER_USER, map);
				MainService.newTask(task);
			}
			
		}
	}
	
	@Override
	public void init() {
	
	}
	@Override
	public void refresh(Object... param) {
		try {
			int operType = (Integer) param[0];
			Object obj = param[1];
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (operType) {
			case REGISTER_USER:
				dto =(UserDto)obj;
				if (dto != null) {
					if ("1".equals(dto.getSuccess())) {
						// Success text depends on the mode; the long toast still shows after this
						// screen finishes.
						if("0".equals(flag)){
							Toast.makeText(UserRegisteredActivity.this, "恭喜您找回密码成功,请查看短信获取账号密码登录！", Toast.LENGTH_LONG).show();
						}else if("1".equals(flag)){
							Toast.makeText(UserRegisteredActivity.this, "恭喜您注册成功,请查看短信获取账号密码登录！", Toast.LENGTH_LONG).show();
						}
						Intent intent=new Intent(UserRegisteredActivity.this,UserRegistered02Activity.class);
						// The next screen displays this number and logs in with it.
						intent.putExtra("phone", phone);
						startActivity(intent);
						
						// Finished so back from the next step skips this screen.
						UserRegisteredActivity.this.finish();
						UserRegisteredActivity.this.overridePendingTransition(R.anim.enter_righttoleft, R.anim.noanim);
					}else if ("0".equals(dto.getSuccess())) {
						Toast.makeText(UserRegisteredActivity.this, dto.getMessage(), Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(UserRegisteredActivity.this, "网络不给力!", Toast.LENGTH_LONG).show();
				}
				break;
			// The agreement text comes in the dto's message field; a null result shows nothing.
			case GET_AGREEMENT:
				dto = (UserDto) obj;
				if (dto != null) {
					// 服务条款声明
					LayoutInflater factory = LayoutInflater.from(this);
					final View dialogView = factory.inflate(
							R.layout.layout_user_registered_dialogview, null);

					// Not cancelable, so one of the two buttons must be pressed, and either one
					// overwrites the earlier flag and image.
					new AlertDialog.Builder(this)
							.setTitle("服务声明")
							.setMessage(dto.getMessage())
							.setView(dialogView)
							.setPositiveButton(
									"同意",
									new android.content.DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											isSelector = true;
											btn2.setImageResource(R.drawable.user_btn_pass);
										}
									})
							.setNegativeButton(
									"不同意",
									new android.content.DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											isSelector = false;
											btn2.setImageResource(R.drawable.user_btn_up);
										}
									}).setCancelable(false).show();
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the slide-out animation and still returns false.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			this.finish();
			UserRegisteredActivity.this.overridePendingTransition(R.anim.noanim, R.anim.exit_lefttoright);
		}
		return false;
	}
	/**
	 * Same signature as a layout onClick handler; runs the default back handling, then the exit
	 * slide.
	 */
	public void onclickBack(View target) {
		super.onBackPressed();
		overridePendingTransition(R.anim.noanim, R.anim.exit_lefttoright);
	}
}
