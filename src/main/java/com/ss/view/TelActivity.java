/*
 * Shows the community's common phone numbers in a grid and opens a detail screen for a tapped
 * entry. onCreate loads the session and room from DBService, then InitTelData either queues a
 * getTeleInfoList task through MainService or fills the grid from cached rows. refresh receives
 * the task result, binds the list to the grid and caches entries not yet stored. tel_data is
 * shared by both paths and by the click listener, which looks entries up by grid position, and the
 * launching intent's flag extra picks the exit animation.
 */
package com.ss.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.adapter.TelGridViewAdapter;
import com.ss.dto.TelDto;
import com.ss.service.DBService;
import com.ss.service.MainService;
import com.ss.service.Task;
import com.ss.util.NetUtil;
import com.ss.util.SharedpreferenceUtil;
import com.ss.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TelActivity extends Activity implements IBaseActivity {

	/**
	 * Method code that refresh matches against param[0].
	 */
	public static final int GET_TELE_INFO_LIST = 1;
	private GridView tel_gv;
	/**
	 * Must be the same list the adapter shows, because ocl indexes it by grid position.
	 */
	private List<TelDto> tel_data = new ArrayList<TelDto>();
	private TelGridViewAdapter tel_adp;

	private String sessionId;
	private String roomid;
	private String communityname;
	private DBService db;
	private RelativeLayout dialog;

	/**
	 * The value 0 selects the left-to-right exit animation; any other value, including a missing
	 * extra, selects the roll animation.
	 */
	private String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MainService.addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tel);
		flag = this.getIntent().getStringExtra("flag");
		tel_gv = (GridView) findViewById(R.id.gridview);
		dialog = (RelativeLayout) findViewById(R.id.dialog);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("常用电话");
		db = new DBService(this);
		sessionId = db.getConfigItem("sid");
		roomid = db.getConfigItem("rid");
		// Precondition: the stored rid must parse as an int.
		communityname = db.selectOneRoomDto(Integer.parseInt(roomid)).getName();
		InitTelData();
	}

	private void InitTelData() {
		if (NetUtil.checkNet(this)) {
			HashMap<String, Comparable<?>> map = new HashMap<String, Comparable<?>>();
			map.put("command", "getTeleInfoList");
			map.put("sessionId", sessionId);

			// As in other requests, command and sessionId become JSON, and the cleared map then
			// carries only that JSON under data.
			String data = StringUtil.hashMapToJson(map);
			map.clear();
			map.put("data", data);
			Task task = new Task(Task.GET_TELE_INFO_LIST, map);
			MainService.newTask(task);
		} else {
			offlineProgress();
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
			int method = (Integer) param[0];

			Object object = param[1];
			switch (method) {
			case GET_TELE_INFO_LIST:
				if (dialog.getVisibility() == View.VISIBLE)
					dialog.setVisibility(View.GONE);

				// The result carries the entries under list, or an error-code list under errCode.
				Map<String, ArrayList> temp_map = (Map<String, ArrayList>) object;
				if (temp_map != null) {
					tel_data = temp_map.get("list");

					if (tel_data != null) {
						tel_adp = new TelGridViewAdapter(this, tel_data);
						tel_gv.setAdapter(tel_adp);
						tel_gv.setOnItemClickListener(ocl);
						tel_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));

						// Each entry is stamped with the community name that offlineProgress
						// filters by and inserted only if no matching row exists, so repeated
						// loads do not duplicate the cache.
						for (int i = 0; i < tel_data.size(); i++) {
							TelDto dto = tel_data.get(i);
							dto.setCommunityname(communityname);
							if (db.selectOneTelDto(dto) == null) {
								db.insertTelDto(dto);
							}
						}

					} else {
						if (temp_map.get("errCode") != null) {
							ArrayList<String> errCodeList = temp_map
									.get("errCode");
							if (errCodeList.size() > 0) {
								String errCode = errCodeList.get(0);
								// Code 0 ends the session: sid and rid become 0, login starts with
								// CLEAR_TOP and the tourist flag is reset; other codes do nothing.
								if (errCode.equals("0")) {
									db.modifyConfigItem("sid", "0");
									db.modifyConfigItem("rid", "0");
									Intent intent0 = new Intent(this,
											UserLoginActivity.class);
									intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent0);
									overridePendingTransition(
											R.anim.enter_righttoleft,
											R.anim.noanim);
									finish();
									Toast.makeText(this, "为了保证您的账户安全,请重新登录",
											Toast.LENGTH_SHORT).show();
									SharedpreferenceUtil.saveSharedpreference(
											this, "isTourist", "isTourist", "0");

								}

							}

						} else {
							// No list and no error code means the server had no entries.
							Toast.makeText(this, "抱歉，没有相关信息",
									Toast.LENGTH_SHORT).show();
						}

					}
				} else {
					// A null result map is reported as a network failure, with no offline
					// fallback.
					Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces tel_data with the cached rows for this community; when there are none, the grid
	 * gets no adapter and shows nothing.
	 */
	private void offlineProgress() {
		if (dialog.getVisibility() == View.VISIBLE)
			dialog.setVisibility(View.GONE);

		tel_data = db.selectAllTelDto(communityname);
		if (null != tel_data && tel_data.size() > 0) {
			tel_adp = new TelGridViewAdapter(this, tel_data);
			tel_gv.setAdapter(tel_adp);
			tel_gv.setOnItemClickListener(ocl);
			tel_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	
	
	/**
	 * Passes the tapped entry's id, name, image and number to TelCallActivity; arg2 is the grid
	 * position.
	 */
	public AdapterView.OnItemClickListener ocl  =  new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent();
			intent.setClass(TelActivity.this, TelCallActivity.class);
			intent.putExtra("id", tel_data.get(arg2).getId());
			intent.putExtra("name", tel_data.get(arg2).getName());
			intent.putExtra("img", tel_data.get(arg2).getImgRes());
			intent.putExtra("phNum", tel_data.get(arg2).getPhNum());
			startActivity(intent);
			overridePendingTransition(R.anim.enter_righttoleft, R.anim.noanim);

		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if("0".equals(flag)){
			overridePendingTransition(R.anim.noanim, R.anim.exit_lefttoright);
		}else{
			overridePendingTransition(R.anim.roll, R.anim.roll_down);
		}
		
	}

	/**
	 * Behaves like the back key, including the flag-based exit animation.
	 */
	public void onclickBack(View v) {
		super.onBackPressed();

		if("0".equals(flag)){
			overridePendingTransition(R.anim.noanim, R.anim.exit_lefttoright);
		}else{
			overridePendingTransition(R.anim.roll, R.anim.roll_down);
		}
	}
}
