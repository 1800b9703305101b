/*
 * A comment screen that loads comments when it opens and posts new ones, queuing both as Tasks on
 * MainService; results come back through refresh with an operation code and a result. onCreate
 * registers the activity, reads the "sid" session id from DBService, shows the loading view and
 * requests the list. Each request puts a JSON string of command and sessionId under a single
 * "data" entry. After a post succeeds, the list is hidden, the loading view is shown again and the
 * comments are reloaded.
 */
package com.ss.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.adapter.ObsBuildingReviewAdapter;
import com.ss.dto.ObsBuildingReviewDto;
import com.ss.service.DBService;
import com.ss.service.MainService;
import com.ss.service.Task;
import com.ss.util.NetUtil;
import com.ss.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class ObsBuildingReviewActivity extends Activity implements IBaseActivity{
	 /**
	  * Operation codes compared with param[0] in refresh.
	  */
	 public static final int  GET_COMMENT=1;
	 public static final int  SET_COMMENT=2;
	 private RelativeLayout send;
	 private EditText review;
	 private LinearLayout view;
	 private View dialog;
	 private ListView review_list;
	 private String sessionId;
	 private DBService db;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered before InitCommentData queues the first task.
		MainService.addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_obsbuilding_review);
		TextView title=(TextView) findViewById(R.id.title);
		title.setText("评论");
		send=(RelativeLayout) findViewById(R.id.send);
		send.setVisibility(View.VISIBLE);
		review_list=(ListView) findViewById(R.id.review_list);
		review=(EditText) findViewById(R.id.review);
		view= (LinearLayout) findViewById(R.id.view);
		dialog=findViewById(R.id.dialog);
		// The loading view stays visible until the first refresh arrives.
		dialog.setVisibility(View.VISIBLE);
		
		db=new DBService(this);
		sessionId=db.getConfigItem("sid");
		InitCommentData();
		
		overridePendingTransition(R.anim.enter_righttoleft, R.anim.noanim);
	}
	
	private void InitCommentData() {
		if(NetUtil.checkNet(this)){
			HashMap<String,Comparable> map = new HashMap<String,Comparable>();
			 map.put("command", "getComment");
			 map.put("sessionId", sessionId);
			 String data = StringUtil.hashMapToJson(map);
			 // The JSON string is already built, so clearing the map does not change it. The map
			 // ends as {"data": that JSON}.
			 map.clear();
			 map.put("data", data);
			 Task task= new Task(Task.GET_COMMENT,map);
		     MainService.newTask(task);
		}else{
			 Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show(); 
		}
		
	}

	@Override
	public void init() {
		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void refresh(Object... param) {
		try {
			int operType = (Integer)param[0];
			
			Object obj = param[1];
			
			switch (operType) {

			
			case GET_COMMENT:
				if(dialog.getVisibility()==View.VISIBLE){
					dialog.setVisibility(View.GONE);
				}
				List<ObsBuildingReviewDto> review_data=(List<ObsBuildingReviewDto>) obj;
				// A null list hides the loading view but leaves the list area as it was.
				if(review_data!=null){
					ObsBuildingReviewAdapter review_adp=new ObsBuildingReviewAdapter(this,review_data);
					review_list.setAdapter(review_adp);
					if(view.getVisibility()!=View.VISIBLE){
						view.setVisibility(View.VISIBLE);
					}
				}
				break;
				
			case SET_COMMENT:
				if(dialog.getVisibility()==View.VISIBLE){
					dialog.setVisibility(View.GONE);
				}
				String success=(String) obj;
				if(success!=null){
					// Only "1", after trimming, counts as success; any other string shows the
					// failure toast.
					if(success.trim().equalsIgnoreCase("1")){
						review.setText("");
						// Returns to the loading state while the list reloads.
						if(view.getVisibility()==View.VISIBLE){
							view.setVisibility(View.GONE);
							dialog.setVisibility(View.VISIBLE);
						}
						
						InitCommentData();
						Toast.makeText(this, "评论成功!请等待系统审核", Toast.LENGTH_SHORT).show(); 
					}else{
						Toast.makeText(this, "抱歉，评论发送失败", Toast.LENGTH_SHORT).show(); 
					}
				}else{
					// A null result is reported as a network problem.
					Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show(); 
				}
			
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void onclickBack(View v){
		super.onBackPressed();
		overridePendingTransition(R.anim.noanim, R.anim.exit_lefttoright);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.noanim, R.anim.exit_lefttoright);
	}
	
	public void onclickSend(View v){
		 String comment=review.getText().toString();
		 // Only an empty field is rejected here, so text made only of spaces passes this check.
		 if(comment.length()<1){
			 Toast.makeText(this, "没有输入评论", Toast.LENGTH_SHORT).show(); 
		 }else{
			 if(NetUtil.checkNet(this)){
				 // Cleaned by StringUtil.replaceBlank before it is put in the request.
				 comment= StringUtil.replaceBlank(comment);
				 HashMap<String,Comparable> map = new HashMap<String,Comparable>();
				 map.put("command", "setComment");
				 map.put("content",comment);
				 map.put("sessionId", sessionId);
				 String data = StringUtil.hashMapToJson(map);
				 map.clear();
				 map.put("data", data);
				 Task task= new Task(Task.SET_COMMENT,map);
			     MainService.newTask(task);
			 }else{
				 Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show(); 
			 }
		 }
		 
	}


}
