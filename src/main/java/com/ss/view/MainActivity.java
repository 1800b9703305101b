/*
 * Home screen: a grid of eight entries, each opening its own screen, with an unread-notice badge
 * on the first entry. The badge number lives in the static count1, which the getUnreadCount reply
 * sets and other screens may change. onResume redraws the badge, so a changed count shows on
 * return. Unlike the other screens, no toast appears when offline; the badge keeps its last value.
 */
package com.ss.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ss.service.DBService;
import com.ss.service.MainService;
import com.ss.service.Task;
import com.ss.util.NetUtil;
import com.ss.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//主界面
public class MainActivity extends Activity implements IBaseActivity {
	public static final int GET_UNREAD_COUNT = 0;
	// 未读通知数，通知界面读过一条就减一
	public static int count1 = 0;
	/**
	 * names, icons and screens are parallel arrays: index i gives the label, icon and target
	 * screen of grid cell i, so all three must keep the same length and order.
	 */
	private String[] names = { "业主通知", "缴费记录", "工程进度", "微活动", "推荐", "楼书", "常用电话", "设置" };
	private int[] icons = { R.drawable.main_icon1, R.drawable.main_icon3, R.drawable.main_icon4, R.drawable.main_icon5,
			R.drawable.main_icon6, R.drawable.main_icon7, R.drawable.main_icon8, R.drawable.main_icon9 };
	private Class[] screens = { ProNotificationActivity.class, PayCostActivity.class, ProgressActivity.class,
			MicEventActivity.class, CustomerActivity.class, ObsBuildingActivity.class, TelActivity.class,
			ConfigActivity.class };
	private ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	private SimpleAdapter adapter;
	private DBService db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MainService.addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main);
		db = new DBService(this);
		((TextView) findViewById(R.id.title)).setText("置业小秘书");
		findViewById(R.id.back).setVisibility(View.GONE);
		for (int i = 0; i < names.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("img", icons[i]);
			item.put("txt", names[i]);
			// An empty "num" is the no-badge state; the binder below hides the number view when it
			// sees one.
			item.put("num", "");
			items.add(item);
		}
		adapter = new SimpleAdapter(this, items, R.layout.layout_main_gridview_item, new String[] { "img", "txt", "num" },
				new int[] { R.id.img, R.id.txt, R.id.txtNum });
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data, String text) {
				// Only the badge view is bound here; returning false lets SimpleAdapter bind the
				// image and label in its default way.
				if (view.getId() == R.id.txtNum) {
					((TextView) view).setText(text);
					view.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
					return true;
				}
				return false;
			}
		});
		GridView grid = (GridView) findViewById(R.id.gridview);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MainActivity.this, screens[position]);
				// 非"0"：不是楼书里打开的电话
				intent.putExtra("flag", "1");
				startActivity(intent);
				overridePendingTransition(R.anim.roll_up, R.anim.roll);
			}
		});
		init();
	}

	@Override
	public void init() {
		if (NetUtil.checkNet(this)) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("command", "getUnreadCount");
			map.put("sessionId", db.getConfigItem("sid"));
			String data = StringUtil.hashMapToJson(map);
			map.clear();
			map.put("data", data);
			MainService.newTask(new Task(Task.GET_UNREAD_COUNT, map));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		showCount();
	}

	private void showCount() {
		// Example: count1 of 3 shows "3", while 0 or a negative count gives "" and hides the
		// badge.
		items.get(0).put("num", count1 > 0 ? String.valueOf(count1) : "");
		adapter.notifyDataSetChanged();
	}

	@Override
	public void refresh(Object... param) {
		try {
			int operType = (Integer) param[0];
			Object obj = param[1];
			switch (operType) {
			case GET_UNREAD_COUNT:
				Map<String, String> map = (Map<String, String>) obj;
				if (map != null && map.get("unreadCount") != null) {
					// A non-numeric unreadCount throws here and is caught below, so the previous
					// count stays.
					count1 = Integer.parseInt(map.get("unreadCount"));
					showCount();
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
