/*
 * Lets a newly registered owner pick an estate. It requests the estate list, shows the names in a
 * plain list, and on a tap hands the estate to AreaChooseActivity.choose. The server's answer
 * arrives in refresh as SEND_SELECTED_ESTATE and is passed to AreaChooseActivity.chosen, which
 * saves the estate and opens the main screen.
 */
package com.ss.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.dto.RoomDto;
import com.ss.service.DBService;
import com.ss.service.MainService;
import com.ss.service.Task;
import com.ss.util.NetUtil;
import com.ss.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//新注册业主选择自己的小区
public class CommunityActivity extends Activity implements IBaseActivity {
	public static final int GET_ESTATE_LIST = 0;
	public static final int SEND_SELECTED_ESTATE = 1;
	private ListView listView;
	/**
	 * Set from the reply in refresh; list view positions match its indexes because names is built
	 * from it in the same order.
	 */
	private List<RoomDto> list;
	private DBService db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MainService.addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_community);
		db = new DBService(this);
		((TextView) findViewById(R.id.title)).setText("选择小区");
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The reply to this request must come back with operType SEND_SELECTED_ESTATE (1)
				// to reach chosen in refresh.
				AreaChooseActivity.choose(CommunityActivity.this, db, list.get(position), Task.SEND_SELECTED_ESTATE);
			}
		});
		init();
	}

	@Override
	public void init() {
		if (NetUtil.checkNet(this)) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("command", "getEstateList");
			map.put("sessionId", db.getConfigItem("sid"));
			String data = StringUtil.hashMapToJson(map);
			map.clear();
			map.put("data", data);
			MainService.newTask(new Task(Task.GET_ESTATE_LIST, map));
		} else {
			Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void refresh(Object... param) {
		try {
			int operType = (Integer) param[0];
			Object obj = param[1];
			switch (operType) {
			case GET_ESTATE_LIST:
				list = (List<RoomDto>) obj;
				// A null reply leaves the list view without an adapter, so there are no rows to
				// tap.
				if (list != null) {
					List<String> names = new ArrayList<String>();
					for (int i = 0; i < list.size(); i++) {
						names.add(list.get(i).getName());
					}
					listView.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_community_listview, R.id.name, names));
				} else {
					Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show();
				}
				break;
			case SEND_SELECTED_ESTATE:
				AreaChooseActivity.chosen(this, obj);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onclickBack(View target) {
		super.onBackPressed();
		overridePendingTransition(R.anim.noanim, R.anim.exit_lefttoright);
	}
}
