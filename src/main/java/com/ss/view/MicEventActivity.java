/*
 * Shows a "current event" panel and a "past events" list under two tab buttons, swapping one
 * inflated view at a time into a container. Requests go to MainService as tasks whose map holds
 * one JSON "data" string, and their results come back through refresh with an operation code and a
 * result map. When there is no network, or a command fails, both panels are filled from DBService
 * rows looked up by the room name of the configured "rid". The static IS_INTEREST and IS_JOINED
 * flags let onResume bump the displayed counters once each.
 */
package com.ss.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.adapter.MicEventPastListViewAdapter;
import com.ss.control.MicEventCustomButton;
import com.ss.dto.MicEventDto;
import com.ss.imagecache.ImageCache;
import com.ss.imagecache.ImageCacheUtils;
import com.ss.imagecache.ImageWorker;
import com.ss.service.DBService;
import com.ss.service.MainService;
import com.ss.service.Task;
import com.ss.util.Const;
import com.ss.util.NetUtil;
import com.ss.util.SharedpreferenceUtil;
import com.ss.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微活动
 */
@SuppressLint("ResourceAsColor")
public class MicEventActivity extends Activity implements IBaseActivity,View.OnClickListener,AdapterView.OnItemClickListener{
	private ImageView back;
	private MicEventCustomButton btn1;
	private MicEventCustomButton btn2;
	private LinearLayout layout;
	/**
	 * Shared by both tab swaps: full width, height wrapping the content.
	 */
	private LinearLayout.LayoutParams layoutParams;
	private View view1;
	private View view2;
	private View view1Layout1;
	private ImageView img11;
	
	/**
	 * Bound in init to tv2 to tv9 of view1; tv15 shows the interest count and tv16 the join count,
	 * which onResume parses as integers.
	 */
	private TextView tv11,tv12,tv13,tv14,tv15,tv16;
	/**
	 * Loading overlays inside view1 and view2; OfflineProcess and the success paths hide them.
	 */
	private RelativeLayout dialog1;
	private RelativeLayout dialog2;
	private ListView listview;
	private MicEventPastListViewAdapter adapter;
	
	private String sessionId;
	/**
	 * list1 holds the current-event result, of which only the first element is shown; list2 backs
	 * the past-events adapter, and onItemClick indexes it by position, so the two must stay the
	 * same list.
	 */
	private List<MicEventDto> list1;
	private List<MicEventDto> list2;
	/**
	 * Passed as param[0] to refresh to select the branch.
	 */
	public static final int GET_MICEVENT_NOW = 0; 
	public static final int GET_MICEVENT_PAST = 1; 
	/**
	 * Set only once the past list is on screen; a null past result leaves it false, so tapping the
	 * tab again retries the request.
	 */
	private boolean hasGetPast; //有无获取到过会议回顾
	private DBService db; //数据库服务与本地降级处理
	private ImageWorker mImageWorker;
	
	/**
	 * Static, so one flag is shared by every instance; onResume adds one to the counter and clears
	 * the flag.
	 */
	public static boolean IS_INTEREST; //点击兴趣的标记
	public static boolean IS_JOINED; //点击参加的标记
	/**
	 * Stays null when no current event was loaded, and is then passed to the detail screen as a
	 * null extra.
	 */
	private String eventIdNow;
	private String eventIdPast;
	
	@Override
	public void onClick(View v) {
		if(v==back){
			this.finish();
			this.overridePendingTransition(R.anim.roll, R.anim.roll_down);
		}else if(v==btn1){ //本期活动按钮
			btn1.setBackgroundResource(R.color.user_login_login);
			btn2.setBackgroundResource(R.color.custombtn_bg_black);
			// A View can have only one parent, so the container is emptied before re-adding view1;
			// adding it while still attached would throw IllegalStateException.
			layout.removeAllViews();
			layout.addView(view1, layoutParams);
		}else if(v==btn2){ //活动回顾按钮
			btn1.setBackgroundResource(R.color.custombtn_bg_black);
			btn2.setBackgroundResource(R.color.user_login_login);
			layout.removeAllViews();
			layout.addView(view2, layoutParams);
			//获取会议回顾
			if(!hasGetPast){
				if(dialog2.getVisibility()==View.GONE)
					dialog2.setVisibility(View.VISIBLE);
				if(NetUtil.checkNet(this)){
					// The command and sessionId are serialized to JSON, then the map is cleared,
					// so the task carries only {"data": json}.
					HashMap<String,Comparable> taskparam = new HashMap<String,Comparable>();
					taskparam.put("command", "getEventPast");
					taskparam.put("sessionId", sessionId);
					String retData = StringUtil.hashMapToJson(taskparam);
					taskparam.clear();
					taskparam.put("data", retData);
					Task t = new Task(Task.GET_MICEVENT_PAST,taskparam);
					// The reply arrives later through refresh with GET_MICEVENT_PAST.
					MainService.newTask(t);
				}
				else{
					OfflineProcess();
					Toast.makeText(MicEventActivity.this, "网络不给力!", Toast.LENGTH_SHORT).show();
					// The "rid" config item must hold an integer string, because this parseInt is
					// outside any try block.
					String rname=db.selectOneRoomDto(Integer.parseInt(db.getConfigItem("rid"))).getName();//获取房间名称
					
					if (db.getEventisExits(db.selectOneRoomDto(Integer.parseInt(db.getConfigItem("rid"))).getId())) {
						db.saveReviewEvent(list2, db.selectOneRoomDto(Integer.parseInt(db.getConfigItem("rid"))).getName());
					}
					// Type "1" selects review rows, while getEvent is called with "0" for the
					// current event.
					list2 = db.getEventList(rname, "1");
					adapter = new MicEventPastListViewAdapter(MicEventActivity.this, list2);
					listview.setAdapter(adapter);
					if(dialog2.getVisibility()==View.VISIBLE)
						dialog2.setVisibility(View.GONE);
					hasGetPast = true;
				}
			}
		}else if(v==view1Layout1){  //会议当期
			//跳转到详情页
			Intent intent = new Intent(this,MicEventDetailActivity.class);
			intent.putExtra("eventId", eventIdNow);
			// "where" tells the detail screen whether the id belongs to a current or a past event.
			intent.putExtra("where", "now");
			startActivity(intent);
			this.overridePendingTransition(R.anim.enter_righttoleft, R.anim.noanim);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainService.addActivity(this);
		this.setContentView(R.layout.layout_micevent);
		// The image worker is built before init, because init's offline path may call
		// setContentView, which loads the logo through mImageWorker.
		setImageCache();
		init();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (IS_INTEREST) { //当用户点击兴趣之后刷新布局
			// Requires tv15 to hold an integer, such as "12", which becomes "13"; an empty text,
			// as when no event was loaded, makes parseInt throw.
			int interest = Integer.parseInt(tv15.getText().toString());
			tv15.setText((interest+1)+"");
			IS_INTEREST = false;
		} 
		
		if (IS_JOINED) { //当用户点击参加之后刷新布局
			int joined = Integer.parseInt(tv16.getText().toString());
			tv16.setText((joined+1)+"");
			IS_JOINED = false;
		}
		
	}

	@Override
	public void init() {
		//设置标题
		back = (ImageView)this.findViewById(R.id.back);
		back.setOnClickListener(this);
		((TextView)this.findViewById(R.id.title)).setText("微活动");
		db = new DBService(this);
		// The stored session id is sent with every request; refresh resets it to "0" on error code
		// "4".
		sessionId = db.getConfigItem("sid");
		
		//设置按钮监听事件
		btn1 = (MicEventCustomButton)this.findViewById(R.id.button1);
		btn2 = (MicEventCustomButton)this.findViewById(R.id.button2);
		initBtn();
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		//设置会议的当期且第一显示
		layout = (LinearLayout)this.findViewById(R.id.layout1);
		LayoutInflater inflater = LayoutInflater.from(this);
		view1 = inflater.inflate(R.layout.layout_micevent_content1, null);
		view2 = inflater.inflate(R.layout.layout_micevent_content2, null);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The current-event panel is shown first, matching btn1's highlight set in initBtn.
		layout.addView(view1,layoutParams);
		
		//设置view1点击事件
		view1Layout1 = view1.findViewById(R.id.layout);
		view1Layout1.setOnClickListener(this);
		img11 = (ImageView)view1.findViewById(R.id.img1);
		tv11 = (TextView)view1.findViewById(R.id.tv2);
		tv12 = (TextView)view1.findViewById(R.id.tv3);
		tv13 = (TextView)view1.findViewById(R.id.tv4);
		tv14 = (TextView)view1.findViewById(R.id.tv5);
		tv15 = (TextView)view1.findViewById(R.id.tv7);
		tv16 = (TextView)view1.findViewById(R.id.tv9);
		dialog1 = (RelativeLayout)view1.findViewById(R.id.dialog);
		
		//设置view2监听事件并获取当期活动
		listview = (ListView)view2.findViewById(R.id.listview);
		listview.setOnItemClickListener(this);
		dialog2 = (RelativeLayout)view2.findViewById(R.id.dialog);
	
		// Same request shape as the past-events request, with command "getEventNow".
		if(NetUtil.checkNet(this)){
			HashMap<String,Comparable> taskparam = new HashMap<String,Comparable>();
			taskparam.put("command","getEventNow");
			taskparam.put("sessionId", sessionId);
			String retData = StringUtil.hashMapToJson(taskparam);
			taskparam.clear();
			taskparam.put("data",retData);
			Task t = new Task(Task.GET_MICEVENT_NOW,taskparam);
			MainService.newTask(t);
		}
		else{
			OfflineProcess();
			
			MicEventDto micEventDto = db.getEvent(db.selectOneRoomDto(Integer.parseInt(db.getConfigItem("rid"))).getName(), "0");
			eventIdNow = micEventDto.getId();
			// The panel is filled only when a stored current event has an id; both branches toast,
			// and their texts differ by one character.
			if (eventIdNow != null) {
				Toast.makeText(MicEventActivity.this, "网络不给力!", Toast.LENGTH_SHORT).show();
				setContentView(micEventDto);
				
			} else {
				Toast.makeText(MicEventActivity.this, "网络不给力!！", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private void initBtn(){
		btn1.setBackgroundResource(R.color.user_login_login);
		btn1.setImageResource(R.drawable.weihuidong_custombtn_now);
		btn1.setTextViewText("当期活动");
		
		btn2.setImageResource(R.drawable.weihuidong_custombtn_past);
		btn2.setTextViewText("活动回顾");
	}

	
	/**
	 * param[0] is one of the GET_MICEVENT_* constants and param[1] the result map; a null map
	 * means the command failed and leads to the local fallback. Any cast or parse failure is
	 * caught below, printed, and the loading overlays are hidden with a toast.
	 */
	@Override
	public void refresh(Object... param) {
		try {
			// A wrong type in param[0] or param[1] throws ClassCastException, which the catch
			// below turns into the offline toast.
			int operType = (Integer)param[0];
			Object obj = param[1];
			switch(operType){
			case GET_MICEVENT_NOW:
				Map<String, ArrayList> dataMp = (Map<String, ArrayList>)obj;
				if(dataMp != null){ //命令执行成功		
					if(dataMp.get("errCode")==null){ //数据获取成功
						list1 = dataMp.get("key");
						if(list1!=null&&list1.size()!=0){ //本期有活动
							MicEventDto dto = list1.get(0);
							setContentView(dto);
							// The event's name is overwritten with the room name before saving,
							// because local lookups key events by room name.
							String rname = db .selectOneRoomDto(Integer.parseInt(db.getConfigItem("rid"))).getName();
							dto.setName(rname);
							if(db.getEventisExits(dto.getId())){ //存在微活动,更新数据
								db.addEvent(dto);
							}
							//获取eventId
							eventIdNow = db.getEvent(db.selectOneRoomDto(Integer.parseInt(db.getConfigItem("rid"))).getName(), "0").getId();
							if(view1.getVisibility() == View.GONE){
								view1.setVisibility(View.VISIBLE);
							}
						}else{ //暂无当期活动
							if(view1.getVisibility()==View.VISIBLE)
								view1.setVisibility(View.GONE);
							Toast.makeText(MicEventActivity.this,"暂无活动", Toast.LENGTH_SHORT).show();
						}
						if(dialog1.getVisibility()==View.VISIBLE)
							dialog1.setVisibility(View.GONE);
						// This break is reached only when errCode is absent, so a successful reply
						// skips the fallback below.
						break;
					}else if(dataMp.get("errCode")!=null){ //数据获取失败
						ArrayList<String> resList = dataMp.get("errCode"); //获取服务器返回值
						if(resList.size()>0){
							// Error code "4" clears both sid and rid to "0" and returns to login
							// with CLEAR_TOP; the return keeps the offline fallback from running
							// on a finished activity.
							if(resList.get(0).equals("4")){
								//sessionId不存在，则重新登录
								db.modifyConfigItem("sid", "0");
								db.modifyConfigItem("rid", "0");
								Intent intent = new Intent(this, UserLoginActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								this.overridePendingTransition(R.anim.enter_righttoleft, R.anim.noanim);
								this.finish();
								Toast.makeText(this, "为了保证您的账户安全,请重新登录", Toast.LENGTH_SHORT).show();
								// Marks the user as not a tourist, under key "isTourist", for the
								// next login.
								SharedpreferenceUtil.saveSharedpreference(this, "isTourist", "isTourist", "0");
								return;
							}
						}
					}
					// Any error code other than "4" goes on to the offline fallback below, as a
					// null map does.
				}
				//执行失败，断网
				OfflineProcess();
				Toast.makeText(MicEventActivity.this, "网络不给力!", Toast.LENGTH_SHORT).show();
				// Same local lookup as the offline path in init.
				MicEventDto micEventDto = db.getEvent(db.selectOneRoomDto(Integer.parseInt(db.getConfigItem("rid"))).getName(), "0");
				eventIdNow = micEventDto.getId();
				if (eventIdNow != null)
					setContentView(micEventDto);
				break;
			case GET_MICEVENT_PAST:
				Map<String, ArrayList> dataMp1 = (Map<String, ArrayList>)obj;
				if(dataMp1 != null){ //命令执行成功						
					list2 = dataMp1.get("key");
					String name = db.selectOneRoomDto(Integer.parseInt(db.getConfigItem("rid"))).getName();
					
					// The server list is saved only when no review rows exist for this room, so
					// existing local rows are kept and the new list is not merged in.
					if (db.getEventList(name, "1").isEmpty()){
						db.saveReviewEvent(list2, db.selectOneRoomDto(Integer.parseInt(db.getConfigItem("rid"))).getName());
					}
					
					// The adapter always shows the rows reloaded from the database, not the raw
					// server list.
					list2 = db.getEventList(name, "1");
					adapter = new MicEventPastListViewAdapter(MicEventActivity.this, list2);
					listview.setAdapter(adapter);
					if(dialog2.getVisibility()==View.VISIBLE)
						dialog2.setVisibility(View.GONE);
					hasGetPast = true;
					break;
				}
				//执行失败(可能是无活动回顾或是执行失败)
				OfflineProcess();
				Toast.makeText(MicEventActivity.this,
						"暂无活动回顾", Toast.LENGTH_SHORT).show();
				break;
			}
		} catch (Exception e) {
			// Any exception from casts, parseInt or database lookups ends here, so the screen
			// shows the offline toast instead of crashing.
			e.printStackTrace();
			OfflineProcess();
			Toast.makeText(MicEventActivity.this, "网络不给力!", Toast.LENGTH_SHORT).show();
		}
	}
	
	//活动回顾listView项目点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//点击后跳转到活动回顾详情,eventId
		eventIdPast = list2.get(position).getId();
		// position indexes list2, which is the same list given to the adapter.
		Intent intent = new Intent(this,MicEventDetailActivity.class);
		intent.putExtra("eventId", eventIdPast);
		intent.putExtra("where", "past");
		startActivity(intent);
		MicEventActivity.this.overridePendingTransition(R.anim.enter_righttoleft, R.anim.noanim);
	}
	
	/**
	 * 断网本地数据降级处理
	 */
	private void OfflineProcess(){
		// Only hides both loading overlays; callers do their own local lookups.
		if(dialog1.getVisibility()==View.VISIBLE)
			dialog1.setVisibility(View.GONE);
		if(dialog2.getVisibility()==View.VISIBLE)
			dialog2.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		MicEventActivity.this.overridePendingTransition(R.anim.roll, R.anim.roll_down);
	}

	private void setImageCache(){
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams();
		// Thumbnails are requested at a quarter of the screen width and a seventh of its height.
		cacheParams.reqWidth = Const.SCREENWIDTH/4;
		cacheParams.reqHeight = Const.SCREENHEIGHT/7;
		cacheParams.memoryCacheEnabled = true;
		// If getMemoryClass returns 64, the cache gets 1024*1024*64/4 = 16777216 bytes, a quarter
		// of that figure.
		cacheParams.memCacheSize=1024*1024*ImageCacheUtils.getMemoryClass(this)/4;
		//开启缓存
		mImageWorker = ImageWorker.newInstance(this);
		// The params are registered under this class's simple name as the key.
		mImageWorker.addParams(MicEventActivity.class.getSimpleName(), cacheParams);
	}

	/**
	 * 根据活动数据设置布局
	 * @param dto
	 */
	private void setContentView(MicEventDto dto) {
		//设置本期信息
		tv11.setText(dto.getTitle());
		// The time range is set only when both times are non-empty; otherwise tv12 keeps its
		// previous text.
		if(dto.getBeginTime()!=null && dto.getEndTime()!=null && !dto.getBeginTime().equals("") && !dto.getEndTime().equals("")){
			String beginTime = StringUtil.subString(dto.getBeginTime(), 5, 16);
			String endTime = StringUtil.subString(dto.getEndTime(), 5, 16);
			
			String string = StringUtil.reString(beginTime, 2, 3, "/")+ " - "+StringUtil.reString(endTime, 2, 3, "/");
			tv12.setText(string);
		}
		tv13.setText(dto.getAddress());
		tv14.setText(dto.getDetail());
		tv15.setText(dto.getIntrest());
		tv16.setText(dto.getJoin());
		//根据url获取图片
		mImageWorker.loadBitmap(dto.getLogo(), img11);
	}
	

}
