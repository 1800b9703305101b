/*
 * Collects free-text feedback, checks that it is non-empty and that a network is available, then
 * queues a "sendFeedback" task on MainService while a progress dialog shows. The reply is handled
 * in refresh, which always closes the dialog and, on a success code, finishes the screen with a
 * roll-down animation. The key, touch and back handlers only hide the soft keyboard or close the
 * screen with the slide-out animation.
 */
package com.ss.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.control.Pdialog;
import com.ss.dto.UserDto;
import com.ss.service.DBService;
import com.ss.service.MainService;
import com.ss.service.Task;
import com.ss.util.NetUtil;
import com.ss.util.StringUtil;

import java.util.HashMap;

public class ConfigUserFeedbackActivity extends Activity implements View.OnClickListener,View.OnKeyListener,IBaseActivity{
	/**
	 * Operation code that refresh matches against param[0].
	 */
	public static final int SEND_FEED_BACK=0;
	private Button send;
	private EditText et2;
	private DBService db;
	private Pdialog dialog;
	@Override
	protected void onCreate(Bundle arg0) {
		MainService.addActivity(this);
		super.onCreate(arg0);	
		setContentView(R.layout.layout_config_freeback);
		db = new DBService(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("用户反馈");
		et2 = (EditText) findViewById(R.id.et2);
		// Key events on the text field are routed to onKey so that Enter hides the keyboard.
		et2.setOnKeyListener(this);
		send = (Button) findViewById(R.id.btn);
		send.setOnClickListener(this);
		dialog = new Pdialog(this);
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();	
				overridePendingTransition(R.anim.noanim,R.anim.exit_lefttoright);
			
				
			}
		});
	}
	/**
	 * Has the (View) signature that a layout's android:onClick attribute requires, and unlike the
	 * back ImageView listener it goes through onBackPressed.
	 */
	public void onclickBack(View target){
		super.onBackPressed();
		overridePendingTransition(R.anim.noanim,R.anim.exit_lefttoright);
	}
	
	@Override
	public void onClick(View v) {
		String c2 = et2.getText().toString();
	// Only a completely empty field is rejected; text made only of spaces passes on to the network
	// check.
	if(c2.equals("")){
			Toast.makeText(this,"请填写您的反馈内容",Toast.LENGTH_SHORT).show();;
		}else if(NetUtil.checkNet(this)){
			// The guard keeps a second tap from calling show on a dialog that is already visible.
			if(!dialog.isShowing())
				dialog.show();
			// StringUtil.replaceBlank runs only after the emptiness check, so the text sent can
			// differ from the text that was checked.
			c2 = StringUtil.replaceBlank(c2);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("command", "sendFeedback");
			map.put("title", "无");
			map.put("content",c2);
			map.put("sessionId", db.getConfigItem("sid"));
			// The four fields are serialized into one string, then the same map is cleared and
			// reused, so the task carries a single entry such as {data=<serialized command, title,
			// content, sessionId>}.
			String params = StringUtil.hashMapToJson(map);
			map.clear();
			map.put("data", params);
			Task task = new Task(Task.SEND_FEED_BACK,map);
			MainService.newTask(task);
		}else{
			Toast.makeText(this,"网络不给力!",Toast.LENGTH_SHORT).show();
		}
	
	}

	@Override
	public void init() {
	}

	@Override
	public void refresh(Object... param) {
			try {
				int operType=(Integer)param[0];
				Object retMsg=param[1];
				// The dialog is dismissed before the switch, so it closes for any reply, including
				// an unrecognized operType.
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				switch(operType){
				case SEND_FEED_BACK:
					if(retMsg!=null){
						UserDto dto = (UserDto)retMsg;
						// Only "1" and "0" are handled; any other success value leaves the screen
						// open and shows nothing.
						if("1".equals(dto.getSuccess())){
							Toast.makeText(this,"反馈成功，谢谢您的意见。",Toast.LENGTH_SHORT).show();;
							finish();
							overridePendingTransition(R.anim.roll, R.anim.roll_down);
						}else if("0".equals(dto.getSuccess())){
							Toast.makeText(this,"发送失败"+dto.getMessage(),Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(this,"网络不给力!",Toast.LENGTH_SHORT).show();
					}
					break;
					
				}
			} catch (Exception e) {
				// A bad cast or a param array shorter than two ends here and is only printed.
				e.printStackTrace();
			}
			
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			overridePendingTransition(R.anim.noanim,R.anim.exit_lefttoright);
		}
		return false;
	}
	@Override
	public boolean onKey(View arg0, int keyCode, KeyEvent arg2) {
		if(keyCode==KeyEvent.KEYCODE_ENTER){
			hideSoftKeyBord();
		}	
		// Returning false leaves the key for the EditText's own handling after the keyboard is
		// hidden.
		return false;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches that no child view consumed, so tapping
		// empty space hides the keyboard.
		hideSoftKeyBord();
		return false;
	}
	private void hideSoftKeyBord() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et2.getWindowToken(), 0);
	}
	
}
