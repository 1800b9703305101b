/*
 * Second step of registration or recovery: shows the phone passed in the "phone" extra, asks for
 * the password sent by SMS, then logs in with it. A receiver for SMS_RECEIVED is registered in
 * onCreate and unregistered in onDestroy; it writes the digits of each incoming message into the
 * static et1. check() queues a login Task through MainService. refresh() handles the UserDto,
 * storing session id and phone, setting the isTourist flag, then opening CommunityActivity and
 * finishing.
 */
package com.ss.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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

public class UserRegistered02Activity extends Activity implements IBaseActivity,View.OnClickListener {
	public static final int LOGIN_USER_02 = 0;
	private Button btn1;
	/**
	 * Static so the static receiver can reach it; each onCreate replaces them with the views of
	 * the newest instance.
	 */
	private static Pdialog dialog;
	private UserDto dto;
	private DBService db;
	public static EditText et1;
	private String phone,password;
	private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
	private IncomingSMSReceiver receiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		MainService.addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_registered_02);
		// 注册短信监听器
        IntentFilter filter = new IntentFilter(SMS_RECEIVED);
		receiver = new IncomingSMSReceiver();
		// Registered here and not in the manifest, so it listens only between onCreate and
		// onDestroy.
		registerReceiver(receiver, filter);
		
		db = new DBService(this);
		
		// Set by UserRegisteredActivity after a successful register request; shown in tv1 and sent
		// as userPhone.
		phone = getIntent().getStringExtra("phone");
		TextView title=(TextView)findViewById(R.id.title);
		title.setText("输入短信密码");
		
		TextView tv = (TextView)findViewById(R.id.tv1);//手机号码提示
		tv.setText(phone);
		et1=(EditText)findViewById(R.id.et1);//密码的框
		btn1=(Button)findViewById(R.id.btn1);//下一步按钮
		btn1.setOnClickListener(this);
		
		dialog=new Pdialog(this);
		
	}
	
	@Override
	public void onClick(View view) {
		if (view == btn1) {
			check();
		}
	}
	/**
	 * Only a blank password is rejected. Here the dialog is shown before the network check, so the
	 * offline branch has to dismiss it again.
	 */
	private void check(){
		password=et1.getText().toString();
		if (password.trim().equals("")) {
			Toast.makeText(getApplicationContext(), "短信密码不能为空", Toast.LENGTH_SHORT).show();
			et1.setFocusable(true);
		}else {
			if(!dialog.isShowing()){
				dialog.show();
			}
			if (NetUtil.checkNet(this)) {
				// Same JSON-inside-"data" wrapping as the login screen, sent as
				// Task.LOGIN_USER_02.
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("command", "login");
				map.put("userPhone", phone);
				map.put("password", password);
				String data = StringUtil.hashMapToJson(map);
				map.clear();
				map.put("data", data);
				Task task = new Task(Task.LOGIN_USER_02, map);
				MainService.newTask(task);
			}else{
				dialog.dismiss();
				Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/** 自动获取激活码 **/
	public static class IncomingSMSReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Fires for any incoming SMS, not just the verification message.
			if (intent.getAction().equals(SMS_RECEIVED)) {
				Bundle extras;
				SmsManager sm = SmsManager.getDefault();
				extras = intent.getExtras();
				if (extras != null) {
					// Each "pdus" element is a raw PDU byte array; all are converted before any
					// body is read.
					Object[] pdus = (Object[]) extras.get("pdus");
					SmsMessage[] sms = new SmsMessage[pdus.length];

					for (int i = 0; i < pdus.length; i++) {
						sms[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
					}

					// Each body is reduced by StringUtil.getNumInString and written into et1, so
					// when several PDUs arrive the last one wins; the cursor is moved to the end.
					for (SmsMessage each : sms) {
						String str = each.getMessageBody();
						String p = StringUtil.getNumInString(str);
						et1.setText(p);
						et1.setSelection(p.length());//光标显示在文本的最后面
					}
				}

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
			case LOGIN_USER_02:
				dto =(UserDto)obj;
				if (dto != null) {
					// The tourist flag is saved only after the server confirms, and the screen
					// finishes so back from CommunityActivity does not return here.
					if ("1".equals(dto.getSuccess())) {
						db.modifyConfigItem("sid",dto.getSessionId());
						//手机号码保存
						db.modifyConfigItem("phone",phone);
						//临时用户登录标记
						SharedpreferenceUtil.saveSharedpreference(UserRegistered02Activity.this, "isTourist", "isTourist", "1");
						
						UserInfoDto user = new UserInfoDto();
						user.setPhone(phone);
						db.insertUserDto(user);
						
						Intent intent = new Intent(UserRegistered02Activity.this,CommunityActivity.class);
						intent.putExtra("flag", "0");
						startActivity(intent);
						Toast.makeText(UserRegistered02Activity.this, "恭喜登录成功", Toast.LENGTH_SHORT).show();
						UserRegistered02Activity.this.overridePendingTransition(R.anim.enter_righttoleft, R.anim.noanim);
						UserRegistered02Activity.this.finish();
					}else if ("0".equals(dto.getSuccess())) {//登录失败
						Toast.makeText(UserRegistered02Activity.this, dto.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(UserRegistered02Activity.this, "网络不给力!", Toast.LENGTH_SHORT).show();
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
			UserRegistered02Activity.this.overridePendingTransition(R.anim.noanim, R.anim.exit_lefttoright);
		}
		return false;
	}
	/**
	 * Public with one View argument, the signature a layout onClick attribute needs; runs the
	 * default back handling, then the same exit slide.
	 */
	public void onclickBack(View target) {
		super.onBackPressed();
		overridePendingTransition(R.anim.noanim, R.anim.exit_lefttoright);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 短信接收处理
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	
	
}
