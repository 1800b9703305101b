/*
 * Shows the city picker. It requests the city list, and refresh merges the reply with the locally
 * stored city history into one list of rows, history first. Each row carries a "catalog" header
 * that is non-empty only on the first row of its group. The view binder hides empty headers, so
 * each group shows one heading. Tapping a city records it in history and opens AreaChooseActivity
 * with the city name as its "city" extra.
 */
package com.ss.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.dto.SortModel;
import com.ss.service.DBService;
import com.ss.service.MainService;
import com.ss.service.Task;
import com.ss.util.NetUtil;
import com.ss.util.StringUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

//城市选择界面
public class CityChooseActivity extends Activity implements IBaseActivity {
	public static final int GET_CITY_INFORMATION = 1;
	private ListView listView;
	private DBService db;
	private ArrayList<Map<String, String>> cities = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MainService.addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_city_main);
		db = new DBService(this);
		((TextView) findViewById(R.id.title)).setText("选择城市");
		listView = (ListView) findViewById(R.id.country_lvcountry);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes cities directly, because the adapter is built over that
				// same list.
				String name = cities.get(position).get("name");
				db.deleteCity(name);
				db.saveCityHistory(name);
				Intent intent = new Intent(CityChooseActivity.this, AreaChooseActivity.class);
				// AreaChooseActivity sends this extra with its request so that only this city's
				// estates are listed.
				intent.putExtra("city", name);
				startActivity(intent);
				overridePendingTransition(R.anim.enter_righttoleft, R.anim.noanim);
			}
		});
		init();
	}

	@Override
	public void init() {
		if (NetUtil.checkNet(this)) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("command", "getCityList");
			map.put("sessionId", db.getConfigItem("sid"));
			String data = StringUtil.hashMapToJson(map);
			map.clear();
			map.put("data", data);
			MainService.newTask(new Task(Task.GET_CITY_INFORMATION, map));
		} else {
			Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show();
		}
	}

	// 最近选过的城市在前，其后是全部城市
	private void addCity(String catalog, String name) {
		Map<String, String> item = new HashMap<String, String>();
		item.put("catalog", catalog);
		item.put("name", name);
		cities.add(item);
	}

	@Override
	public void refresh(Object... param) {
		try {
			int operType = (Integer) param[0];
			Object obj = param[1];
			switch (operType) {
			case GET_CITY_INFORMATION:
				SortModel model = (SortModel) obj;
				cities.clear();
				// Example: history [A, B] and all cities {X, Y} give the rows (A's sort letters,
				// A), ("", B), ("全部城市", X), ("", Y).
				List<SortModel> history = db.getCityList();
				for (int i = 0; i < history.size(); i++) {
					addCity(i == 0 ? history.get(i).getSortLetters() : "", history.get(i).getName());
				}
				// When the reply has no city set, only the history rows are shown.
				if (model.getSetCN() != null) {
					List<String> all = new ArrayList<String>(model.getSetCN());
					// The Chinese collator orders names by that locale's rules rather than by raw
					// character codes.
					Collections.sort(all, Collator.getInstance(Locale.CHINA));
					for (int i = 0; i < all.size(); i++) {
						addCity(i == 0 ? "全部城市" : "", all.get(i));
					}
				}
				SimpleAdapter adapter = new SimpleAdapter(this, cities, R.layout.layout_cityitem,
						new String[] { "catalog", "name" }, new int[] { R.id.catalog, R.id.name });
				adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
					@Override
					public boolean setViewValue(View view, Object data, String text) {
						((TextView) view).setText(text);
						// Every bound column is treated as text, and an empty value hides its
						// TextView, so the header line disappears on every row after the first of
						// its group.
						view.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
						return true;
					}
				});
				listView.setAdapter(adapter);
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
