/*
 * Lists residential estates fetched from the server, limited to the city in the "city" extra when
 * one is given, and lets the user re-sort them with three buttons and submit the tapped estate.
 * Requests are queued as Tasks on MainService, and replies come back through refresh as (operType,
 * result). choose records the estate in the static picked field before sending. chosen runs on the
 * confirming reply, stores that estate and opens MainActivity. CommunityActivity reuses both
 * methods, so picked holds whichever estate was passed to choose last.
 */
package com.ss.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.adapter.AreaChooseListViewAdapter;
import com.ss.dto.RoomDto;
import com.ss.service.DBService;
import com.ss.service.MainService;
import com.ss.service.Task;
import com.ss.util.NetUtil;
import com.ss.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

//小区选择界面
public class AreaChooseActivity extends Activity implements IBaseActivity, View.OnClickListener {
	/**
	 * refresh compares the first reply value against these two constants, so each reply must
	 * arrive with one of these values to be handled.
	 */
	public static final int SEND_SELECTED_ESTATE_NEW = 0;
	public static final int GET_AREACHOOSE_INFORMATION = 1;
	private ListView listView;
	private Button btn1, btn2, btn3;
	private AreaChooseListViewAdapter adapter;
	private ArrayList<RoomDto> list = new ArrayList<RoomDto>();
	private DBService db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MainService.addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_areachoose);
		db = new DBService(this);
		((TextView) findViewById(R.id.title)).setText("选择小区");
		btn1 = (Button) findViewById(R.id.btn1);
		btn2 = (Button) findViewById(R.id.btn2);
		btn3 = (Button) findViewById(R.id.btn3);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.aerechooseId);
		adapter = new AreaChooseListViewAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter is given the tapped row before the request goes out, whatever the
				// server later answers.
				adapter.setTempDto(list.get(position));
				choose(AreaChooseActivity.this, db, list.get(position), Task.SEND_SELECTED_ESTATE_NEW);
			}
		});
		init();
	}

	@Override
	public void init() {
		if (NetUtil.checkNet(this)) {
			// 从城市选择进来时只要该城市的小区
			String city = getIntent().getStringExtra("city");
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("command", "getAreaList");
			map.put("sessionId", db.getConfigItem("sid"));
			// A missing extra is sent as an empty city rather than null.
			map.put("city", city == null ? "" : city);
			// The parameters are serialised to JSON before map.clear(), and the same map is then
			// reused to carry that text as its only entry, e.g.
			// {data={"command":"getAreaList",...}}.
			String data = StringUtil.hashMapToJson(map);
			map.clear();
			map.put("data", data);
			MainService.newTask(new Task(Task.GET_AREACHOOSE_INFORMATION, map));
		} else {
			Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shared by choose and chosen across activities: chosen reads it, so choose must have run
	 * earlier in the same process.
	 */
	private static RoomDto picked;

	// 把选中的小区发给服务器；CommunityActivity 也用它
	static void choose(Activity a, DBService db, RoomDto dto, int taskId) {
		picked = dto;
		if (NetUtil.checkNet(a)) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("command", "selectEstate");
			map.put("sessionId", db.getConfigItem("sid"));
			map.put("roomId", dto.getId());
			String data = StringUtil.hashMapToJson(map);
			map.clear();
			map.put("data", data);
			MainService.newTask(new Task(taskId, map));
		} else {
			Toast.makeText(a, "网络不给力!", Toast.LENGTH_SHORT).show();
		}
	}

	// 服务器确认选择("1")后保存选中的小区(地图用它的经纬度)，进入主界面
	static void chosen(Activity a, Object result) {
		// Only the exact string "1" counts as confirmation; any other result, including null,
		// shows the failure toast.
		if ("1".equals(result)) {
			DBService db = new DBService(a);
			db.insertRoomDto(picked);
			db.modifyConfigItem("rid", picked.getId());
			// The coordinates and name go to the "longitudeandlatitude" preferences file as
			// strings, alongside the rid config item and the stored room row.
			SharedPreferences.Editor ed = a.getSharedPreferences("longitudeandlatitude", 0).edit();
			ed.putString("longitude", picked.getLongitude());
			ed.putString("latitude", picked.getLatitude());
			ed.putString("name", picked.getName());
			ed.commit();
			Intent intent = new Intent(a, MainActivity.class);
			// CLEAR_TOP drops activities above an existing MainActivity in the task, and finish()
			// removes this one, so pressing back on the main screen does not land on the chooser.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			a.startActivity(intent);
			a.overridePendingTransition(R.anim.enter_righttoleft, R.anim.noanim);
			a.finish();
		} else {
			Toast.makeText(a, "选择小区失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btn1) {
			Collections.sort(list, new SortDOComparatorDev());
		} else if (v == btn2) {
			Collections.sort(list, new SortDOComparatorName());
		} else if (v == btn3) {
			Collections.sort(list, new SortDOComparatorArea());
		}
		// The comparators sort the same list the adapter holds, so notifying it is enough to
		// redraw the rows in the new order.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void refresh(Object... param) {
		// Any failure, such as a result of an unexpected type failing a cast, is printed and the
		// screen stays as it was.
		try {
			int operType = (Integer) param[0];
			Object obj = param[1];
			switch (operType) {
			case GET_AREACHOOSE_INFORMATION:
				Map<String, ArrayList> map = (Map<String, ArrayList>) obj;
				if (map != null && map.get("areaList") != null) {
					list.clear();
					list.addAll(map.get("areaList"));
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show();
				}
				break;
			case SEND_SELECTED_ESTATE_NEW:
				chosen(this, obj);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Behaves like the back key, then replaces the exit transition; overridePendingTransition has
	 * to follow the finish for the new animation to apply.
	 */
	public void onclickBack(View target) {
		super.onBackPressed();
		overridePendingTransition(R.anim.noanim, R.anim.exit_lefttoright);
	}
}
