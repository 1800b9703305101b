/*
 * Recommendation screen with two pager pages: page one is a form for a name and an 11-character
 * phone number, and page two lists past recommendations that are fetched from the server when that
 * page is selected. btn1 and btn2 switch pages, and the pager's page-change callback restyles
 * them, so tapping and swiping keep the same highlight. Submitting goes from checkRecommend to a
 * confirmation dialog and then to a "recommend" task queued on MainService. Both replies are
 * handled in refresh by operType and update the shared list and its adapter. Tapping a row opens
 * Customer3Activity with that entry's status, name and phone.
 */
package com.ss.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.adapter.CustomerListviewAdapter;
import com.ss.adapter.ViewPageAdapter;
import com.ss.control.CustomAlertDialog;
import com.ss.dto.KeHuTuiJianDto;
import com.ss.service.DBService;
import com.ss.service.MainService;
import com.ss.service.Task;
import com.ss.util.NetUtil;
import com.ss.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

@SuppressLint({ "ResourceAsColor", "ShowToast" })
public class Customer2Activity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,IBaseActivity {
	public static final int SEND_REGERERED_INFORMATION=0;
	public static final int GET_REGERERED_INFORMATION=1;
	private ImageView back;
	private ViewPager mPager;
	private Button btn1;
	private Button btn2;
	private LinkedList<View> listViews;
	// A view inside page two, hidden by refresh and OfflineProcess once a list reply or a network
	// failure arrives; it is unrelated to the local CustomAlertDialog in initDialog.
	private View dialog;
	private EditText ed1;
	private EditText ed2;
	private Button btn3;
	// Backing list shared with the adapter, so every change is followed by notifyDataSetChanged.
	private ArrayList<KeHuTuiJianDto> list;
	private CustomerListviewAdapter adapter;
	private ListView listview;
	private DBService db;
	// Read once in init from the "sid" config item and reused for every request.
	private String sessionId;
	// Set only when the server returns a non-null "key" list, so until then every selection of
	// page two sends a new request, including after an empty history or a failure.
	private boolean hasGetReconmendList;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainService.addActivity(this);
		setContentView(R.layout.layout_customer2);
		// init sets up every view, so it has to run after setContentView.
		init();
	}

	@Override
	public void init() {
		db= new DBService(this);
		sessionId=db.getConfigItem("sid");
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("推荐");
		btn1 = (Button) findViewById(R.id.btn1);
		btn2 = (Button) findViewById(R.id.btn2);
		// This starting style matches onPageSelected(0), because ViewPager does not fire that
		// callback for the page it starts on.
		btn1.setTextColor(Color.WHITE);
		btn1.setBackgroundResource(R.drawable.paycost_title_btn_bg);
		btn2.setTextColor(Color.parseColor("#666666"));
		btn2.setBackgroundResource(R.drawable.paycost_title_btn_bg2);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		mPager=(ViewPager)findViewById(R.id.vPager);
		listViews=new LinkedList<View>();
		LayoutInflater lf = getLayoutInflater();
		View item_one = lf.inflate(R.layout.layout_customer2_content1, null);
		View item_two = lf.inflate(R.layout.layout_customer2_content2, null);
		dialog = item_two.findViewById(R.id.dialog);
		listViews.add(item_one);
		listViews.add(item_two);
		mPager.setAdapter(new ViewPageAdapter(listViews));
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					btn1.setTextColor(Color.WHITE);
					btn1.setBackgroundResource(R.drawable.paycost_title_btn_bg);
					btn2.setTextColor(Color.parseColor("#666666"));
					btn2.setBackgroundResource(R.drawable.paycost_title_btn_bg2);
					break;
				case 1:
					btn1.setTextColor(Color.parseColor("#666666"));
					btn1.setBackgroundResource(R.drawable.paycost_title_btn_bg2);
					btn2.setTextColor(Color.WHITE);
					btn2.setBackgroundResource(R.drawable.paycost_title_btn_bg);
					if(!hasGetReconmendList){
						if(NetUtil.checkNet(Customer2Activity.this)){
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("command", "getRecommendList");
							map.put("sessionId", sessionId);
							// The command map is serialized and then replaced by a single "data"
							// entry, the same wrapping that initDialog uses.
							String params = StringUtil.hashMapToJson(map);
							map.clear();
							map.put("data", params);
							Task task = new Task(Task.GET_REGERERED_INFORMATION,map);
							MainService.newTask(task);							
						}else{
							OfflineProcess();			
						}
					}
					break;

				}
			}

			public void onPageScrolled(int arg0, float arg1,int arg2) {}
			public void onPageScrollStateChanged(int arg0) {}
		});
		ed1 = (EditText) item_one.findViewById(R.id.ed1);
		ed2 = (EditText) item_one.findViewById(R.id.ed2);
		// The lookup is scoped to item_one, so btn3 is the form's submit button even though it
		// shares the id btn1 with the tab button on the activity layout.
		btn3 = (Button) item_one.findViewById(R.id.btn1);
		btn3.setOnClickListener(this);
		listview = (ListView) item_two.findViewById(R.id.listview);
		listview.setOnItemClickListener(this);
		list = new ArrayList<KeHuTuiJianDto>();
		adapter =new CustomerListviewAdapter(this, list);
		listview.setAdapter(adapter);
		
	}
	@Override
	public void refresh(Object... para) {
		try {
			int operType = (Integer) para[0];
			Object retMsg = para[1];
			switch (operType) {
			case SEND_REGERERED_INFORMATION:
				// Here retMsg is a String: "" is treated as no network, "1" as success, and any
				// other text is shown as-is in a toast.
				String result=(String)retMsg;
				if (!result.equals("")){
					if(result.equals("1")){
						Toast.makeText(this, "发送成功！", Toast.LENGTH_SHORT).show();
						// The row is built from the field text before the fields are cleared
						// below; the first argument is the current time in milliseconds as a
						// string, and the status "未确认" sends Customer3Activity to its default
						// branch.
						list.add(new KeHuTuiJianDto(new Date().getTime()+"",ed1.getText().toString(),ed2.getText().toString(),"未确认"));
						adapter.notifyDataSetChanged();
						ed1.setText("");
						ed2.setText("");
						Toast.makeText(this,"提交成功！",Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
					}
				}else{
					OfflineProcess();
				}
				break;
			case GET_REGERERED_INFORMATION:
				// The history is expected under the key "key" and replaces the list's contents
				// rather than being appended to them.
				Map<String, ArrayList> maplist=(Map<String,ArrayList>)retMsg;
				if(maplist!=null){
					if(maplist.get("key")==null){
						Toast.makeText(this,"暂无推荐历史", Toast.LENGTH_SHORT).show();
					}else{
						list.clear();
						list.addAll(maplist.get("key"));
						adapter.notifyDataSetChanged();
						hasGetReconmendList=true;
					}
					// The page-two view is hidden for any non-null reply, whether or not it held
					// any history.
					if(dialog.getVisibility()==View.VISIBLE){
						dialog.setVisibility(View.GONE);
					}
				}else{
					OfflineProcess();
				}
				break;
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onClick(View v) {
		// Views are compared by identity against the back image, the two tab buttons and the
		// form's submit button.
		if(v ==back){
			finish();
			overridePendingTransition(R.anim.noanim,R.anim.exit_lefttoright);
		}else if(v==btn1){
			mPager.setCurrentItem(0);
		}else if(v==btn2){
			mPager.setCurrentItem(1);
		}else if(v==btn3){
			checkRecommend();
		}
		
	}

	public void onclickMore(View target) {
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
		Intent intent = new Intent(this,Customer3Activity.class);
		// position is used directly as an index into list, the same list the adapter was given.
		intent.putExtra("result", list.get(position).getIsConfirm());
		intent.putExtra("name", list.get(position).getName());
		intent.putExtra("phone", list.get(position).getPhone());
		startActivity(intent);
		overridePendingTransition(R.anim.enter_righttoleft,R.anim.noanim);
	}
	private void checkRecommend(){
		String n =String.valueOf(ed1.getText());
		String p =String.valueOf(ed2.getText());
        // The name must be non-blank after trimming and must pass StringUtil.hasSpecialString. The
        // phone must be non-blank and exactly 11 characters, counted before trimming, so "
        // 12345678901" (12 characters) is rejected.
        if(n.trim().equals("")){
        	Toast.makeText(getApplicationContext(), "姓名不能为空", Toast.LENGTH_SHORT).show();
        	ed1.setFocusable(true);
        	return;
        }else if(StringUtil.hasSpecialString(n.trim())){
        	Toast.makeText(getApplicationContext(), "姓名不能包含特殊字符或数字", Toast.LENGTH_SHORT).show();
        	ed1.setFocusable(true);
        	return;
        }else if(p.trim().equals("")){
        	Toast.makeText(getApplicationContext(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
        	ed2.setFocusable(true);
        	return;
        }else if(p.length()!=11){
        	Toast.makeText(getApplicationContext(), "手机号码长度为11位", Toast.LENGTH_SHORT).show();
        	ed2.setFocusable(true);
        	return;  	
        	}
        // All checks passed; the send still waits for the user to confirm in the dialog.
        initDialog();     
	}
	
	// Shared by every network-failure path: it hides the page-two view if it is showing, then
	// shows a toast.
	private void OfflineProcess(){
		if(dialog.getVisibility()==View.VISIBLE){
			dialog.setVisibility(View.GONE);	
		}
		Toast.makeText(this,"网络不给力!",Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.noanim,R.anim.exit_lefttoright);
	}
	private void initDialog() {
		// This local variable shadows the dialog field, so OfflineProcess inside the listener
		// still hides the page-two view.
		final CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setPositiveBtnText("确定");
		dialog.setMessage("是否推荐？");
		dialog.clickPositive(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(NetUtil.checkNet(Customer2Activity.this)){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("command", "recommend");
					map.put("sessionId", sessionId);
					// The fields are read again when the user confirms, so the values sent are
					// whatever the fields hold at that moment.
					map.put("recName", ed1.getText().toString());
					map.put("recPhone", ed2.getText().toString());
					String params = StringUtil.hashMapToJson(map);
					map.clear();
					map.put("data", params);
					Task task = new Task(Task.SEND_REGERERED_INFORMATION,map);
					MainService.newTask(task);
				}else{
					OfflineProcess();
				}
			// Dismissed whether the task was queued or the offline path ran.
			dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Both EditTexts share the activity window, so ed1's token closes the keyboard whichever
		// field has focus.
		imm.hideSoftInputFromWindow(ed1.getWindowToken(), 0);
		return false;
	}



}
