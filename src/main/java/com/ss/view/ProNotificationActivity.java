/*
 * Shows property notices as a list that grows page by page. sendNetRequest asks for page
 * current_page through a GET_NOTIFICATION_ALL task. refresh appends the returned notices to list
 * in place, saves them to the database and moves to the next page, and a later upward drag that
 * leaves the list idle at its last row asks for that next page. Without network, OfflineProcess
 * swaps in the stored notices for this room and session and turns paging off. Tapping a notice
 * opens ProNotfiContentActivity, and the list it returns replaces the shown one, so read marks
 * carry back.
 */
package com.ss.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.adapter.ProNotificationListViewAdapter;
import com.ss.control.Pdialog;
import com.ss.dto.ProNotificationDto;
import com.ss.service.DBService;
import com.ss.service.MainService;
import com.ss.service.Task;
import com.ss.util.NetUtil;
import com.ss.util.SharedpreferenceUtil;
import com.ss.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** 
 * 功	能: 物业通知
 */
public class ProNotificationActivity extends Activity implements  IBaseActivity ,View.OnClickListener{
	
	/** 返回 */
	private ImageView back;
    /** 通知列表信息 */
 	private ArrayList<ProNotificationDto> list;
 	/**
 	 * Scratch list for joining old and new notices before they are copied back into list, which
 	 * the adapter holds.
 	 */
 	private ArrayList<ProNotificationDto> list1;
 	/** 适配器 */
 	private ProNotificationListViewAdapter adapter;
    // 插入或更新数据库service 
 	private DBService db;
 	public String roomid;
 	public String sid;
 	/** 页数 */
 	private int current_page = 1;
 	/************接口的返回码START****************/
 	public static final int GET_NOTIFICATION_ALL=1;
 	/************接口的返回码END****************/
 	private Pdialog loadingDialog;
 	/**
 	 * Request code that onActivityResult matches to take back the detail screen's list.
 	 */
 	private final  int CON = 0;
 	/** listview */
 	private ListView lv;
 	private RelativeLayout dialog;	
 	/**
 	 * Set by the touch listener: true when the last gesture ended lower on screen than it began;
 	 * paging runs only while it is false.
 	 */
 	private boolean listViewIsUp;
	private float firstY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MainService.addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pro_noctification);
		db = new DBService(this);
		roomid = db.getConfigItem("rid");
		sid = db.getConfigItem("sid");
		((TextView)findViewById(R.id.title)).setText("业主通知");
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
	    // 列表 
		list = new ArrayList<ProNotificationDto>();
		list1 = new ArrayList<ProNotificationDto>();
		lv = (ListView) findViewById(R.id.listView);
		adapter = new ProNotificationListViewAdapter(this, list,0);
		
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ProNotificationActivity.this,ProNotfiContentActivity.class);
				// ids comes from getIds on the same list, so the detail screen can rely on both
				// being in the same order.
				intent.putExtra("list", list);
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("ids", getIds(list));
				// A read value of "0" means unread. The notice is marked read and counted off here,
				// as on the offline path; the detail screen counts off only the other unread
				// notices whose content it loads.
				if((list.get(position).getRead()).equals("0")){
				    MainActivity.count1--;
				    list.get(position).setRead("1");
				}
				// Started for a result with CON so the detail screen's updated list comes back
				// through onActivityResult.
				startActivityForResult(intent, CON);
				overridePendingTransition(R.anim.enter_righttoleft,
						R.anim.noanim);
			}
		});
		loadingDialog = new Pdialog(this);
		dialog = (RelativeLayout) findViewById(R.id.dialog);	
		// The full-screen overlay stays up until the first reply arrives or the offline path runs.
		if(dialog.getVisibility()!=View.VISIBLE){
			dialog.setVisibility(View.VISIBLE);
		}
		
		 lv.setOnTouchListener(new View.OnTouchListener() {
	            @Override
	            public boolean onTouch(View view, MotionEvent motionEvent) {
	                switch (motionEvent.getAction()) {
	            	case MotionEvent.ACTION_DOWN:
	                    firstY = motionEvent.getY();
	                    break;
	                case MotionEvent.ACTION_UP:
	                    // Down at y=500 and up at y=300 is an upward drag and sets false, which
	                    // allows paging; down at 300 and up at 500 sets true; an equal y leaves
	                    // the flag as it was.
	                    if (motionEvent.getY() < firstY) {
	                        listViewIsUp = false;
	                    } else if (motionEvent.getY() > firstY) {
	                        listViewIsUp = true;
	                    }
	                    firstY = 0;
	                    break;
	                default:
	                    break;
	                }
	                // Returning false lets the ListView still scroll and take clicks.
	                return false;
	            }
	        });
		 
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {			
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Loads more only when scrolling has stopped, the last row is visible and the last
                // drag was not downward.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && absListView.getLastVisiblePosition()==(absListView.getCount()-1) && !listViewIsUp) {
                    if(NetUtil.checkNet(ProNotificationActivity.this)){
                    	if (!loadingDialog.isShowing()){
                    		loadingDialog.show();
                    	}
	    				sendNetRequest();
						}
					else{
						OfflineProcess();
					}
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int first, int visible, int total) {
   
            }
        });
		
        
		if(NetUtil.checkNet(this)){
			sendNetRequest();
		}else{
			OfflineProcess();
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without result data the shown list is left unchanged.
		if (data != null) {
			switch (requestCode) {
			case CON:
				try {
					ArrayList<ProNotificationDto> li = (ArrayList<ProNotificationDto>) data.getSerializableExtra("list");
					if (li != null) {
						// Contents are replaced in place so the adapter keeps the same list
						// object.
						list.clear();
						list.addAll( li);
						adapter.notifyDataSetChanged();
					}

				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
				break;
			}
		}
	}


	@Override
	public void init() {
		
		
	}

	/**
	 * params[0] is the operation code and params[1] a map whose "key" list holds the status codes
	 * and whose "list" holds the notices.
	 */
	@Override
	public void refresh(Object... params) {
		try {
			int operType = (Integer) params[0];
			Object resultObj = params[1];
			switch (operType) {
			case GET_NOTIFICATION_ALL:
				Map<String,ArrayList> map = (Map<String,ArrayList>) resultObj;
				if(map!=null){
					// Any non-null reply hides both the overlay and the Pdialog.
					if(dialog.getVisibility()==View.VISIBLE){
						dialog.setVisibility(View.GONE);
					}
					if(loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
					if(((String) map.get("key").get(0)).equals("1")){
						ArrayList<ProNotificationDto> li = map.get("list");
						// The next page is asked for only once this one brought notices.
						if(li.size()>0){
							current_page = current_page+1;
						}
						// Builds old notices followed by new ones, so 20 shown plus 20 returned
						// gives 40 rows in the same list object.
						list1.clear();
						list1.addAll(list);
						list1.addAll(li);
						list.clear();
						list.addAll(list1);
						//刷新列表数据
						adapter.notifyDataSetChanged();
						
						// Each new notice is tagged with room and session, then replaces any
						// stored row with the same id.
						for (ProNotificationDto proNotificationDto : li) {
							proNotificationDto.setRid(roomid);
							proNotificationDto.setSid(sid);
							db.DeleteProNotificationDto(proNotificationDto.getId());
							db.insertProNotificationDto(proNotificationDto);
						}
					}else if(((String) map.get("key").get(0)).equals("0")){
						// Status "0" with detail "4" resets the stored session and room to "0",
						// opens login with CLEAR_TOP, closes this screen and sets the isTourist
						// preference to "0".
						if(((String) map.get("key").get(1)).equals("4")){
							db.modifyConfigItem("sid", "0");
							db.modifyConfigItem("rid", "0");
							Intent intent = new Intent(this,UserLoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							overridePendingTransition(R.anim.enter_righttoleft,R.anim.noanim);
							this.finish();
							Toast.makeText(this, "为了保证您的账户安全,请重新登录", Toast.LENGTH_SHORT).show();
							SharedpreferenceUtil.saveSharedpreference(this, "isTourist", "isTourist", "0");
						}
					}else{
						// Any other status swaps in a scroll listener that does nothing, which
						// stops further paging.
						lv.setOnScrollListener(new AbsListView.OnScrollListener() {
		                    @Override
		                    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		                    	
		                    }

		                    @Override
		                    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
		 
		                    }
		                });
					}
				} else{
					// A null map shows the toast and leaves any loading indicator up.
					Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show();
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
	@SuppressWarnings("unchecked")
	private void OfflineProcess() {
		 // Replaces list with the stored notices and builds a new adapter and click listener for
		 // them; the no-op scroll listener below turns paging off while offline.
		 ArrayList<ProNotificationDto> data = db.selectProNotificationDtoList(roomid, sid);
		 if(data!=null && data.size()!=0){
			 Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show();
			 list = data;
			 adapter = new ProNotificationListViewAdapter(this, list,1);
			 lv.setAdapter(adapter);
			 lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
				 		Intent intent = new Intent(ProNotificationActivity.this,ProNotfiContentActivity.class);
						intent.putExtra("list", list);
						intent.putExtra("id", list.get(position).getId());
						intent.putExtra("ids", getIds(list));
						if((list.get(position).getRead()).equals("0")){
						    MainActivity.count1--;
						    list.get(position).setRead("1");
						    // Hides the unread marker on the tapped row directly, since the
						    // adapter is not notified.
						    view.findViewById(R.id.img1).setVisibility(View.INVISIBLE);
						}
						// Started without a result, so read marks set on the detail screen do not
						// come back to this list.
						startActivity(intent);
						overridePendingTransition(R.anim.enter_righttoleft,R.anim.noanim);
					}
				});
			 lv.setOnScrollListener(new AbsListView.OnScrollListener() {
	                @Override
	                public void onScrollStateChanged(AbsListView absListView, int i) {
	                    	
	                }
	                @Override
	                public void onScroll(AbsListView absListView, int i, int i2, int i3) {
	 
	                }
	         });
		 }else{
			 Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show();
		 }
		 // The overlay is hidden whether or not stored notices were found.
		 if(dialog.getVisibility()==View.VISIBLE){
				dialog.setVisibility(View.GONE);
			}
	}
	/**
	 * Copies ids in list order, so notices A and B give {"A","B"}, and an empty list gives an
	 * empty array.
	 */
	private String[] getIds(List<ProNotificationDto> list){
		String[] ids = new String[list.size()];
		int i=0;
		for (ProNotificationDto p : list) {
			ids[i] = p.getId();
			i++;
		}
		return ids;
	}

	@Override
	public void onClick(View v) {
		// The back image closes the screen with the same roll animation as the system back key.
		if(v==back){
			finish();
			overridePendingTransition(R.anim.roll, R.anim.roll_down);
		}
		
	}

	 public void onBackPressed() { 
	        super.onBackPressed();
	        overridePendingTransition(R.anim.roll, R.anim.roll_down);
	    }

	 /** 
	        * @Description:数据请求 
	        */
	private void sendNetRequest() {
		// Values are Comparable so the integer page and the string fields fit one map; the JSON is
		// then wrapped under "data".
		HashMap<String,Comparable> map = new HashMap<String, Comparable>();
	    map.put("command", "getNotificationAll");
		map.put("sessionId", sid);
		// The page number increases only when a page of notices arrives, so a failed or empty
		// page is asked for again.
		map.put("page", current_page);
 		map.put("size", "20");
 		map.put("len", "40");
		String data = StringUtil.hashMapToJson(map);
		map.clear();
		map.put("data", data);
	    Task task = new Task(Task.GET_NOTIFICATION_ALL,map);
		MainService.newTask(task);
		
	}

}
