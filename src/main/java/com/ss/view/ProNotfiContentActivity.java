/*
 * Shows a swipeable detail view of notices, with one inflated page per id passed in. The first
 * page shown is the one whose id matches the "id" extra. A page with no content tag gets its
 * content through a GET_ONE_NOTIFICATION task when the network is up, or from the local database
 * when it is not. refresh fills the page at the head of loading, tags it with the content, stores
 * it, and marks the matching list entry read. On back, list goes back as the activity result, and
 * the loading overlays on all pages are shown and hidden together.
 */
package com.ss.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.adapter.ViewPageAdapter;
import com.ss.dto.ProNotificationContentDto;
import com.ss.dto.ProNotificationDto;
import com.ss.imagecache.ImageCache;
import com.ss.imagecache.ImageCacheUtils;
import com.ss.imagecache.ImageWorker;
import com.ss.service.DBService;
import com.ss.service.MainService;
import com.ss.service.Task;
import com.ss.util.Const;
import com.ss.util.NetUtil;
import com.ss.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ProNotfiContentActivity extends Activity implements IBaseActivity {

	private ViewPager mPager;// 页卡内容
	private List<View> listViews; // Tab页面列表
	/**
	 * Index of the page on screen, shared by ids, listViews and dialogs; OfflineProcess fills this
	 * page.
	 */
	private int current_pos;
	/** 刷新操作码 */
	public static final int GET_ONE_NOTIFICATION = 0;
	
	private ViewPageAdapter adapter;
	
	/**
	 * Notice ids in page order; its length sets how many pages and overlays are built, so the
	 * "ids" extra must be present.
	 */
	private String[] ids;
	// 图片缓存对象 
	private ImageWorker mImageWorker;
	/**
	 * One loading overlay per page, kept at the same index as its page in listViews.
	 */
	private List<RelativeLayout> dialogs;
	/**
	 * The caller's notice summaries; entries are switched to read here and the whole list is
	 * returned on back.
	 */
	private ArrayList<ProNotificationDto> list;
	public String id;
	private DBService db;
	public String roomid;
	public String sid;
	// Pages whose content requests are still pending, in the order sent. MainService answers its
	// tasks in that order, so the head belongs to the next reply.
	private LinkedList<Integer> loading = new LinkedList<Integer>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MainService.addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pro_content);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		ids = intent.getStringArrayExtra("ids");
		list = (ArrayList<ProNotificationDto>) intent.getSerializableExtra("list");
		// Picks the start page, so ids {"a","b","c"} with id "b" gives current_pos 1; if id is
		// absent the start page stays 0, and if it repeats, the last match wins.
		for (int j = 0; j < ids.length; j++) {
			if((ids[j]).equals(id)){
				current_pos = j;
			}
		}
		db = new DBService(this);
		// Room and session ids are sent with every request and saved with every stored content.
		roomid = db.getConfigItem("rid");
		sid = db.getConfigItem("sid");
		((TextView)findViewById(R.id.title)).setText("通知详情");
		setImageCache();
		
		mPager = (ViewPager) findViewById(R.id.viewpager);
		LayoutInflater mInflater = getLayoutInflater();
		
		listViews = new ArrayList<View>();
		// One page per id, so a page index is also an index into ids.
		for (int i = 0; i < ids.length; i++) {
			View view = mInflater.inflate(R.layout.layout_pro_content_item, null);
			listViews.add(view);
		}
		
		adapter = new ViewPageAdapter(listViews);
		mPager.setAdapter(adapter);
		dialogs = new ArrayList<RelativeLayout>();
		// Collects each page's overlay in page order so showDialog and dismissDialog can reach all
		// of them.
		for (int i = 0; i < ids.length; i++) {
			RelativeLayout dialog = (RelativeLayout) (listViews.get(i)).findViewById(R.id.dialog);
			dialogs.add(dialog);
		}
		showDialog();
		// The listener is attached only after this call, so the start page fires no
		// onPageSelected; its request is sent at the end of onCreate instead.
		mPager.setCurrentItem(current_pos);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				current_pos = position;
				View view = listViews.get(current_pos);
				// The tag holds the loaded content, or null while the page is still empty.
				ProNotificationContentDto pncd = (ProNotificationContentDto) view.getTag();
				
				// Pages that already hold content send no request; an empty page without network
				// falls back to the database copy.
				if(pncd==null && NetUtil.checkNet(ProNotfiContentActivity.this)){
					showDialog();
					 if(NetUtil.checkNet(ProNotfiContentActivity.this)){
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("command", "getOneNotification");
							map.put("notifyId", ids[current_pos]);
							map.put("roomId", roomid);
							map.put("sessionId", sid);
							String data = StringUtil.hashMapToJson(map);
							map.clear();
							map.put("data", data);
							Task task = new Task(Task.GET_ONE_NOTIFICATION,map);
							// The position is queued before the task goes out, so refresh can take
							// it off when the reply comes.
							loading.add(current_pos);
							MainService.newTask(task);
						}else{
							 Toast.makeText(ProNotfiContentActivity.this, "网络不给力!", Toast.LENGTH_SHORT).show();
						}
				}else if(pncd==null && !NetUtil.checkNet(ProNotfiContentActivity.this)){
					OfflineProcess();
				}
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
	
		// Requests the start page's content, or fills it from the database when offline.
		if(NetUtil.checkNet(this)){
			if(NetUtil.checkNet(this)){
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("command", "getOneNotification");
				map.put("notifyId", ids[current_pos]);
				map.put("roomId", roomid);
				map.put("sessionId", sid);
				String data = StringUtil.hashMapToJson(map);
				map.clear();
				map.put("data", data);
				Task task = new Task(Task.GET_ONE_NOTIFICATION,map);
				loading.add(current_pos);
				MainService.newTask(task);
			}else{
				 Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show();
			}
		}else{
			OfflineProcess();
		}
		
	}

	@Override
	public void init() {
		
		
	}

	/**
	 * params[0] is the operation code and params[1] the result; all overlays are hidden on any
	 * reply, and any exception is only printed, leaving the page as it was.
	 */
	@Override
	public void refresh(Object... params) {
		try {
			int operType = (Integer) params[0];
			Object resultObj = params[1];
			dismissDialog();
			switch (operType) {
			case GET_ONE_NOTIFICATION:
				ProNotificationContentDto result = (ProNotificationContentDto) resultObj;
				// The reply is for the page that asked, which the user may have swiped away from.
				int pos = loading.poll();
				// A flag of "1" is success; a null result or any other flag fills the page on
				// screen from the database instead.
				if(result!=null && result.getFlag().equals("1")){
					result.setId(ids[pos]);
					View view = listViews.get(pos);
					TextView title = (TextView) view.findViewById(R.id.title);
					TextView date = (TextView) view.findViewById(R.id.date);
					TextView content = (TextView) view.findViewById(R.id.content);
					ImageView img = (ImageView) view.findViewById(R.id.img);
					
					title.setText(result.getTitle());
					date.setText(result.getDate());
					content.setText(result.getContent());
					
					// A null or blank image address hides the image view rather than loading it.
					if(result.getImg()!=null && result.getImg().trim().length()!=0){
						mImageWorker.loadBitmap(result.getImg(), img);
					}else{
						img.setVisibility(View.GONE);
					}
					
					// list is in the same order as ids, because the caller builds ids from list.
					// So pos marks the matching entry as read, and that change goes back to the
					// caller when this screen closes. Only an entry that was unread lowers the count.
					if((list.get(pos).getRead()).equals("0")){
						MainActivity.count1--;
					}
					list.get(pos).setRead("1");
				    
					view.setTag(result);
					// Delete then insert replaces any stored copy with the same id, now tagged
					// with this room and session.
					db.DeleteProNotificationContentDto(result.getId());
					result.setRid(roomid);
					result.setSid(sid);
					db.insertProNotificationContentDto(result);
				}else{
					OfflineProcess();
				}
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** 
	        * @Description:离线操作 
	        */
	private void OfflineProcess() {
		// Fills only the page on screen; tagging it means selecting it again sends no request.
		// Both branches show the same toast and hide the overlays.
		ProNotificationContentDto pncd  =  db.selectOneProNotificationContentDtoById(ids[current_pos]);
		if(pncd!=null){
			View view = listViews.get(current_pos);
			view.setTag(pncd);
			TextView title = (TextView) view.findViewById(R.id.title);
			TextView date = (TextView) view.findViewById(R.id.date);
			TextView content = (TextView) view.findViewById(R.id.content);
			ImageView img = (ImageView) view.findViewById(R.id.img);
			
			title.setText(pncd.getTitle());
			date.setText(pncd.getDate());
			content.setText("\r\r\r\r\r\r\r\r\r\r\r\r\r\r"+pncd.getContent());
			
			if(pncd.getImg()!=null && pncd.getImg().trim().length()!=0){
				mImageWorker.loadBitmap(pncd.getImg(), img);
			}else{
				img.setVisibility(View.GONE);
			}
			 Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show();
			 dismissDialog();
		}else{
			 Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show();
			 dismissDialog();
		}
		
	}

	/**
	 * Makes every page's overlay visible, not only the current one.
	 */
	private void showDialog() {
		if(dialogs.size()>0){
			for (int i = 0; i < dialogs.size(); i++) {
				if(dialogs.get(i).getVisibility()!=View.VISIBLE)
				dialogs.get(i).setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Hides the overlays on all pages at once.
	 */
	private void dismissDialog() {
		if(dialogs.size() > 0){
			for (int i = 0; i < dialogs.size(); i++) {
				if(dialogs.get(i).getVisibility() == View.VISIBLE)
					dialogs.get(i).setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back hands the updated list to the caller with RESULT_OK before finishing; the method
		// returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("list", list);
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.noanim, R.anim.exit_lefttoright);
		}
		return false;

	}
	  public void onclickBack(View v) {
		    // Sets the same result as the back key before the default back handling closes the
		    // screen.
		    Intent intent = new Intent();
			intent.putExtra("list", list);
			setResult(RESULT_OK, intent);
	        super.onBackPressed();
	        overridePendingTransition(R.anim.noanim, R.anim.exit_lefttoright);
	  }
	  
	  private void setImageCache() {
			final ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams();

			// Bitmaps are requested at a quarter of screen height and half of screen width.
			cacheParams.reqHeight = Const.SCREENHEIGHT/4;
			cacheParams.reqWidth = Const.SCREENWIDTH/2;
			
		    // Set memory cache to half of mem class
		    cacheParams.memoryCacheEnabled = true;
		    // In bytes, so a memory class of 64 gives 1024*1024*64/2 = 33554432 (32 MB).
		    cacheParams.memCacheSize = 1024 * 1024 * ImageCacheUtils.getMemoryClass(this) / 2;
		    mImageWorker  = ImageWorker.newInstance(this);
		    mImageWorker.addParams("ProNotfiContentActivity", cacheParams);
		}

}
