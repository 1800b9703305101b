/*
 * Shows a two-tab payment screen for the current room: the first page lists base fee figures, and
 * the second lists payment progress entries grouped by year. onCreate reads the session id, room
 * id and phone from DBService config and builds both pages into a ViewPager. When the network
 * check passes it queues a getFeeBase task on MainService, and selecting the second tab queues
 * getFeeProgress. Results return through refresh as an operation code plus a payload; good replies
 * fill the views and are cached under community name and username. A null payload, or any error
 * code other than "4", falls back to OfflineProcess, which renders that cache for whichever page
 * currentPager names.
 */
package com.ss.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.adapter.ViewPageAdapter;
import com.ss.dto.PayDto;
import com.ss.dto.ProgressDto;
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

/**
 * 类描述：缴费记录页面
 */
public class PayCostActivity extends Activity implements IBaseActivity,
		View.OnClickListener {

	/**
	 * Index 0 is the base-fee page and index 1 the progress page, matching the values of
	 * currentPager and the cases in onPageSelected.
	 */
	private List<View> listViews; // Tab页面列表
	private TextView tv1; // 房间名称
	private TextView tv2; // 房间类型
	private TextView tv3; // 面积
	private TextView tv4; // 交房时间
	private TextView tv5; // 置业顾问
	private TextView tv6; // 总价
	/**
	 * Filled from PayDto.getDelPrice().
	 */
	private TextView tv7;
	private TextView tv8; // 合同价
	private TextView tv9; // 定金及首期付款
	private TextView tv10; // 按揭款
	private TextView tv11; // 税费
	private TextView tv12; // 专项维修基金
	private TextView tv13; // 登记费
	private TextView tv14; // 其他

	private ImageView img2;

	/**
	 * Loading overlays for page one and page two; shown before a request and hidden when a reply
	 * arrives or OfflineProcess runs.
	 */
	private RelativeLayout dialog1;
	private RelativeLayout dialog2;

	/**
	 * Toggled by showView on a good progress reply and by dissMissView on an error reply.
	 */
	private ImageView img1; // 内容2的图片
	private LinearLayout layout; // layout2主布局
	private RelativeLayout layout1; // layout1主布局

	private DBService db;

	private ViewPager vPager;
	private View view1;
	private View view2;
	private ImageView back;
	private Button btn1, btn2;
	private boolean hasGetProgress; // 是否已经获取过数据
	/**
	 * Starts at 0 and changes only in onPageSelected; OfflineProcess uses it to choose which cache
	 * to render.
	 */
	private int currentPager; // 当前页面

	/**
	 * Key "year" holds the ordered year strings, each year string maps to its ProgressDto list,
	 * and a non-null "erroInfo" marks an error reply.
	 */
	private Map<String, ArrayList> map;
	private ArrayList<ProgressDto> dtoList;
	private List<PayDto> list;
	public String sessionId;
	public String roomid;
	private String communityname; // 项目名称
	private String username; // 账号

	/**
	 * refresh compares param[0] against these codes.
	 */
	public static final int GET_PAYMENT_BASE = 0; // 获取基础缴费数据
	public static final int GET_FEEPROGRESS_NEW = 1; // 获取缴费进程
	private PayDto dto;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		MainService.addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pay_cost);
		db = new DBService(PayCostActivity.this);
		sessionId = db.getConfigItem("sid");
		roomid = db.getConfigItem("rid");
		// rid must parse as an integer and match a stored room; otherwise onCreate throws here.
		communityname = db.selectOneRoomDto(Integer.parseInt(roomid))
				.getName();
		username = db.getConfigItem("phone");

		((TextView) findViewById(R.id.title)).setText("缴费记录");

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		btn1 = (Button) findViewById(R.id.btn1);
		btn2 = (Button) findViewById(R.id.btn2);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		// Matches the styling that onPageSelected applies for page 0.
		btn1.setTextColor(Color.WHITE);
		btn1.setBackgroundResource(R.drawable.paycost_title_btn_bg);
		btn2.setTextColor(Color.parseColor("#666666"));
		btn2.setBackgroundResource(R.drawable.paycost_title_btn_bg2);

		vPager = (ViewPager) findViewById(R.id.vPager);
		listViews = new ArrayList<View>();

		// ////////////////////////////Tab1//////////////////////////
		view1 = LayoutInflater.from(this).inflate(
				R.layout.layout_pay_cost_content1, null);
		// Fields tv1..tv14 bind to the even ids tv2, tv4 … tv28 of the first page layout.
		tv1 = (TextView) view1.findViewById(R.id.tv2);
		tv2 = (TextView) view1.findViewById(R.id.tv4);
		tv3 = (TextView) view1.findViewById(R.id.tv6);
		tv4 = (TextView) view1.findViewById(R.id.tv8);
		tv5 = (TextView) view1.findViewById(R.id.tv10);
		tv6 = (TextView) view1.findViewById(R.id.tv12);
		tv7 = (TextView) view1.findViewById(R.id.tv14);
		tv8 = (TextView) view1.findViewById(R.id.tv16);
		tv9 = (TextView) view1.findViewById(R.id.tv18);
		tv10 = (TextView) view1.findViewById(R.id.tv20);
		tv11 = (TextView) view1.findViewById(R.id.tv22);
		tv12 = (TextView) view1.findViewById(R.id.tv24);
		tv13 = (TextView) view1.findViewById(R.id.tv26);
		tv14 = (TextView) view1.findViewById(R.id.tv28);

		dialog1 = (RelativeLayout) view1.findViewById(R.id.dialog);
		layout1 = (RelativeLayout) view1.findViewById(R.id.layout);

		// ///////////////////////////Tab2/////////////////////////////////
		view2 = LayoutInflater.from(this).inflate(
				R.layout.layout_pay_cost_content2, null);
		layout = (LinearLayout) view2.findViewById(R.id.layout2);
		dialog2 = (RelativeLayout) view2.findViewById(R.id.dialog);
		img1 = (ImageView) view2.findViewById(R.id.img2);

		listViews.add(view1);
		listViews.add(view2);// 添加到listViews
		vPager.setAdapter(new ViewPageAdapter(listViews));// 设置Adapter
		vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@SuppressLint("ResourceAsColor")
			@Override
			public void onPageSelected(int position) {
				// Recorded so that OfflineProcess renders the cache for the page now on screen.
				currentPager = position;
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

					// hasGetProgress becomes true in refresh when a response map arrives, or in
					// OfflineProcess once cached rows are shown; until then reselecting this tab
					// runs the request or the offline rendering again.
					if (!hasGetProgress) { // 还没有获取过数据，则加载数据

						if (dialog2.getVisibility() != View.VISIBLE) {
							dialog2.setVisibility(View.VISIBLE);
						}

						boolean result = NetUtil.checkNet(PayCostActivity.this);
						if (result) {
							// The same map is reused: command and sessionId are serialised to
							// JSON, then cleared, so the task receives only one "data" entry
							// holding that JSON.
							HashMap<String, String> hash = new HashMap<String, String>();
							hash.put("command", "getFeeProgress");
							hash.put("sessionId", sessionId);
							String data = StringUtil.hashMapToJson(hash);
							hash.clear();
							hash.put("data", data);
							Task task = new Task(Task.GET_FEEPROGRESS_NEW, hash);
							MainService.newTask(task);

						} else {
							// currentPager is already 1 here, so the cached progress rows are
							// rendered.
							OfflineProcess();
						}

					}

					break;
				default:
					break;
				}
			}
		});

		// /////////////////////////////////////////////////////////////////

		vPager.setCurrentItem(0);
		if (dialog1.getVisibility() != View.VISIBLE) {
			dialog1.setVisibility(View.VISIBLE);
		}
		// Same request shape as the progress request, but with command getFeeBase.
		boolean result = NetUtil.checkNet(PayCostActivity.this);

		if (result) {
			HashMap<String, String> hash = new HashMap<String, String>();
			hash.put("command", "getFeeBase");
			hash.put("sessionId", sessionId);
			String data = StringUtil.hashMapToJson(hash);
			hash.clear();
			hash.put("data", data);
			Task task = new Task(Task.GET_PAYMENT_BASE, hash);
			MainService.newTask(task);
		} else {
			// 网络不给力的话，读取本地数据库数据
			OfflineProcess();
		}

	}

	@Override
	public void init() {
	}

	/**
	 * param[0] is the Integer operation code and param[1] the payload, a PayDto or a Map. Any
	 * exception, such as a bad cast, is caught and printed; if it fires before an overlay is
	 * hidden, that overlay stays visible.
	 */
	@Override
	public void refresh(Object... param) {
		try {
			int operType = (Integer) param[0];
			Object obj = param[1];

			switch (operType) {

			case GET_PAYMENT_BASE:
				dto = (PayDto) obj;

				// A null PayDto means no reply, so cached base data is shown instead.
				if (dto != null) {
					if (dialog1.getVisibility() == View.VISIBLE) {
						dialog1.setVisibility(View.GONE);
					}

					// A null erroInfo marks success.
					if (dto.getErroInfo() == null) {
						tv1.setText(dto.getRoomName());
						tv2.setText(dto.getRoomStyle());
						tv3.setText(dto.getArea());
						tv4.setText(dto.getDelDate());
						tv5.setText(dto.getAdvisor());
						tv6.setText(dto.getPrice());
						tv7.setText(dto.getDelPrice());
						tv8.setText(dto.getContractPrice());
						tv9.setText(dto.getFirstPay());
						tv10.setText(dto.getLoan());
						tv11.setText(dto.getTax());
						tv12.setText(dto.getRepairPay());
						tv13.setText(dto.getRegisterPay());
						tv14.setText(dto.getOther());

						// 插入缴费数据库
						dto.setCommunityname(communityname);
						dto.setUsername(username);

						// Upsert keyed by community name and username, so each account keeps one
						// base-fee row per project.
						if (db.selectPayDto(communityname, username) == null) {
							db.insertPayDto(dto);
						} else { // 更新数据库
							db.updatePayDto(dto);
						}

					} else if (dto.getErroCode().equals("4")) {
						// 未登录提示:重新跳转到登录界面，并提示为了保证您的账户安全，请重新登录
						db.modifyConfigItem("sid", "0");
						db.modifyConfigItem("rid", "0");

						// sid and rid have just been reset to "0". The login screen opens with
						// CLEAR_TOP and this screen finishes.
						Intent in = new Intent(PayCostActivity.this,
								UserLoginActivity.class);
						in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(in);
						overridePendingTransition(R.anim.enter_righttoleft,
								R.anim.noanim);
						finish();
						Toast.makeText(PayCostActivity.this,
								"为了保证您的账户安全,请重新登录", Toast.LENGTH_SHORT)
								.show();
						// 移除游客模式标识
						SharedpreferenceUtil.saveSharedpreference(
								PayCostActivity.this, "isTourist", "isTourist",
								"0");

					} else {
						// other errcode
						OfflineProcess();
					}

				} else {
					// 读取本地数据库数据
					OfflineProcess();
				}

				break;

			case GET_FEEPROGRESS_NEW:

				// Unchecked cast; a payload that is not a Map is caught below.
				map = (Map<String, ArrayList>) obj;
				if (map != null) {
					// Set before the erroInfo check, so an error reply also counts as loaded and
					// the tab will not request again.
					hasGetProgress = true;
					if (dialog2.getVisibility() == View.VISIBLE) {
						dialog2.setVisibility(View.GONE);
					}

					if (map.get("erroInfo") == null) {
						showView();

						// Output order follows this list. With years "A","B", the views are header
						// A, A's entries, header B, B's entries. A year with no entry list gets
						// only its header.
						ArrayList<String> yearlist = map.get("year");
						if (yearlist != null) {
							for (int i = 0; i < yearlist.size(); i++) {
								LayoutInflater inflater = LayoutInflater
										.from(PayCostActivity.this);
								View viewItemYear = inflater
										.inflate(
												R.layout.layout_progress_item_year,
												null);

								TextView tvyear = (TextView) viewItemYear
										.findViewById(R.id.tv1);
								tvyear.setText(yearlist.get(i));
								layout.addView(viewItemYear);

								Log.e("缴费进度n年：", yearlist.get(i));

								dtoList = map.get(yearlist.get(i));
								if (dtoList != null) {
									for (int j = 0; j < dtoList.size(); j++) {

										// Both layouts are inflated for every entry, but only one
										// is added, depending on isFinal.
										View view2Item = inflater
												.inflate(
														R.layout.layout_progress_item,
														null);
										View view2ItemFinal = inflater
												.inflate(
														R.layout.layout_pay_cost_content2_item_final,
														null);

										// isFinal "0" selects the final-item layout, and any other
										// value selects the normal row. A null isFinal throws, and
										// the outer catch ends the loop.
										ProgressDto dto = dtoList.get(j);

										// isFinal为"0"的item特殊化显示
										if (dtoList.get(j).getIsFinal()
												.equals("0")) {
											TextView tv1 = (TextView) view2ItemFinal
													.findViewById(R.id.tv1);
											TextView tv3 = (TextView) view2ItemFinal
													.findViewById(R.id.tv3);
											TextView tv4 = (TextView) view2ItemFinal
													.findViewById(R.id.tv4);
											tv1.setText(dto.getMonth());
											tv3.setText(dto.getDate());
											tv4.setText(dto.getDetail());
											layout.addView(view2ItemFinal);
											dto.setIsFinal("0"); // 最后一个item，显示样式特殊

										} else {
											TextView tv1 = (TextView) view2Item
													.findViewById(R.id.tv1);
											TextView tv3 = (TextView) view2Item
													.findViewById(R.id.tv3);
											TextView tv4 = (TextView) view2Item
													.findViewById(R.id.tv4);
											tv1.setText(dto.getMonth());
											tv3.setText(dto.getDate());
											tv4.setText(dto.getDetail());
											layout.addView(view2Item);
											dto.setIsFinal("1"); // 非最后一个item，显示样式正常
										}

										// 插入进度表
										dto.setCommunityname(communityname);
										dto.setUsername(username);
										// Type "1" tags progress rows; OfflineProcess selects with
										// the same type.
										dto.setType("1");
										// Inserts only when no matching row exists, so repeat
										// loads add no duplicates. Existing rows are not updated.
										if (db.selectOneProgressDto(dto) == null) { // 判断是否插入过该条信息
											boolean flag = db
													.insertProgress(dto);
											Log.e("进度插入是否成功",
													String.valueOf(flag));
										}
									}
								}
							}
						}

					} else { // 数据为空
						// Error reply: the progress image is hidden and a toast is shown.
						dissMissView();
						Toast.makeText(PayCostActivity.this, "数据为空",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					// No reply map: the cache for the current page is shown.
					OfflineProcess();
				}
				break;

			default:
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		// Buttons only move the pager; onPageSelected does the restyling and the loading.
		if (v == back) {
			finish();
			overridePendingTransition(R.anim.roll, R.anim.roll_down);
		} else if (v == btn1) {
			vPager.setCurrentItem(0);
		} else if (v == btn2) {
			vPager.setCurrentItem(1);
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Uses the same exit animation as the back image.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.roll, R.anim.roll_down);
	}

	/**
	 * Hides both overlays, renders cached data for currentPager, then shows the network toast
	 * whether or not the cache held anything.
	 */
	private void OfflineProcess() {
		if (dialog1.getVisibility() == View.VISIBLE) {
			dialog1.setVisibility(View.GONE);
		}
		if (dialog2.getVisibility() == View.VISIBLE) {
			dialog2.setVisibility(View.GONE);
		}

		// Page 0 reads the one PayDto for this community and user; if none is stored, the fields
		// keep their current text.
		if (currentPager == 0) {
			// 从数据库读取缴费信息
			PayDto paydto = db.selectPayDto(communityname, username);
			if (paydto != null) {
				tv1.setText(paydto.getRoomName());
				tv2.setText(paydto.getRoomStyle());
				tv3.setText(paydto.getArea());
				tv4.setText(paydto.getDelDate());
				tv5.setText(paydto.getAdvisor());
				tv6.setText(paydto.getPrice());
				tv7.setText(paydto.getDelPrice());
				tv8.setText(paydto.getContractPrice());
				tv9.setText(paydto.getFirstPay());
				tv10.setText(paydto.getLoan());
				tv11.setText(paydto.getTax());
				tv12.setText(paydto.getRepairPay());
				tv13.setText(paydto.getRegisterPay());
				tv14.setText(paydto.getOther());
			}
		} else if (currentPager == 1) {
			// 从数据库读取缴费进度
			dtoList = db.selectAllProgressDto(communityname, username, "1");
			// Collects the distinct years, in the order they first appear, to use as group
			// headers.
			ArrayList<String> yearlist = new ArrayList<String>();
			if (dtoList != null && dtoList.size() > 0) {
				// The cached rows are added only once, like a reply's.
				hasGetProgress = true;
				for (int i = 0; i < dtoList.size(); i++) {
					yearlist.add(dtoList.get(i).getYear());
				}
				// Removes later duplicates by scanning from the end, so removals don't shift
				// indices still to be checked. Example: A,B,A,C,B. With i=0, index 2 is removed,
				// leaving A,B,C,B; with i=1, index 3 is removed, leaving A,B,C.
				for (int i = 0; i < yearlist.size() - 1; i++) {
					for (int j = yearlist.size() - 1; j > i; j--) {
						if (yearlist.get(j).equals(yearlist.get(i))) {
							yearlist.remove(j);
						}
					}
				}
				for (int i = 0; i < yearlist.size(); i++) {
					LayoutInflater inflater = LayoutInflater
							.from(PayCostActivity.this);
					View viewItemYear = inflater.inflate(
							R.layout.layout_progress_item_year, null);

					TextView tvyear = (TextView) viewItemYear
							.findViewById(R.id.tv1);
					tvyear.setText(yearlist.get(i));
					layout.addView(viewItemYear);

					// Each year rescans the whole row list, keeping the rows' stored order within
					// that year.
					for (int j = 0; j < dtoList.size(); j++) {
						if (dtoList.get(j).getYear().equals(yearlist.get(i))) {

							View view2Item = LayoutInflater.from(
									PayCostActivity.this).inflate(
									R.layout.layout_progress_item, null);
							View view2ItemFinal = LayoutInflater.from(
									PayCostActivity.this)
									.inflate(
											R.layout.layout_pay_cost_content2_item_final,
											null);

							ProgressDto dto = dtoList.get(j);

							// isFinal为"0"的item特殊化显示
							if (dtoList.get(j).getIsFinal().equals("0")) {
								TextView tv1 = (TextView) view2ItemFinal
										.findViewById(R.id.tv1);
								TextView tv3 = (TextView) view2ItemFinal
										.findViewById(R.id.tv3);
								TextView tv4 = (TextView) view2ItemFinal
										.findViewById(R.id.tv4);
								tv1.setText(dto.getMonth());
								tv3.setText(dto.getDate());
								tv4.setText(dto.getDetail());
								layout.addView(view2ItemFinal);
								dto.setIsFinal("0"); // 最后一个item，显示样式特殊
							} else {
								TextView tv1 = (TextView) view2Item
										.findViewById(R.id.tv1);
								TextView tv3 = (TextView) view2Item
										.findViewById(R.id.tv3);
								TextView tv4 = (TextView) view2Item
										.findViewById(R.id.tv4);
								tv1.setText(dto.getMonth());
								tv3.setText(dto.getDate());
								tv4.setText(dto.getDetail());
								layout.addView(view2Item);
								dto.setIsFinal("1"); // 非最后一个item，显示样式正常
							}

						}
					}

				}

			}
		}

		// Shown at the end of every OfflineProcess call, including calls made after an error reply
		// with the network up.
		Toast.makeText(PayCostActivity.this, "网络不给力!", Toast.LENGTH_SHORT)
				.show();
	}

	// 隐藏图片
	private void dissMissView() {
		// Called only on an error progress reply.
		if (img1.getVisibility() == View.VISIBLE) {
			img1.setVisibility(View.GONE);
		}
	}

	// 显示图片
	private void showView() {
		// Called on each good progress reply before the rows are added.
		if (img1.getVisibility() == View.GONE) {
			img1.setVisibility(View.VISIBLE);
		}

	}
}
