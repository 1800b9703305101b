/*
 * Shows a property brochure as nine swipeable pages, with a drawer menu that jumps to a page or
 * closes the screen. Each page's data is requested the first time that page is selected.
 * InitViewData queues a Task with MainService, the result comes back through refresh, and
 * setViewContent or getArea fills that page's views. A numeric brochure type from 1 to 9 ties
 * these steps together: it is the request's BTId, the key in the dtoList cache and the switch
 * value in setViewContent. When the network check fails, content is read from the local DBService
 * store instead, looked up by the current room's name.
 */
package com.ss.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.adapter.ObsBuildingListViewAdapter;
import com.ss.adapter.ObsBuildingMenuAdapter;
import com.ss.adapter.ViewPageAdapter;
import com.ss.control.CustomAlertDialog;
import com.ss.control.CustomLoginDialog;
import com.ss.dto.ObsBuildingDto;
import com.ss.dto.ObsBuildingListViewDto;
import com.ss.imagecache.ImageCache;
import com.ss.imagecache.ImageCacheUtils;
import com.ss.imagecache.ImageWorker;
import com.ss.service.DBService;
import com.ss.service.MainService;
import com.ss.service.Task;
import com.ss.util.Const;
import com.ss.util.NetUtil;
import com.ss.util.ScreenUtil;
import com.ss.util.SharedpreferenceUtil;
import com.ss.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 楼盘主界面
 *
 */

public class ObsBuildingActivity extends Activity implements View.OnClickListener,
		ViewPager.OnPageChangeListener, View.OnTouchListener, IBaseActivity {
	/**
	 * These three constants serve both as brochure type ids sent to the server and as the
	 * operation type that refresh receives in param[0]; types 3 to 9 are used as bare numbers
	 * elsewhere.
	 */
	public static final int GET_BROCHURE = 1;
	public static final int GET_BROCHURE_AREA = 2;
	public static final int SEND_FAVOR = 3;
	private ListView mDrawerList;
	/**
	 * The drawer opened by onclickBack and closed after a menu item is chosen.
	 */
	private DrawerLayout mDrawer;
	/**
	 * Drawer menu labels, parallel to icons: entries 0 to 8 match the ViewPager page with the same
	 * index, and entry 9 finishes the activity.
	 */
	private String[] titles = new String[] { "概要", "区域", "规划", "建筑", "景观",
			"户型", "硬件", "配套", "物管", "退出" };
	private ObsBuildingMenuAdapter menuadapter;
	/**
	 * Icons for the drawer menu, in the same order as titles; both arrays must keep the same
	 * length for the menu adapter.
	 */
	private int[] icons = new int[] { R.drawable.obsbuilding_icon2,
			R.drawable.obsbuilding_icon3, R.drawable.obsbuilding_icon4,
			R.drawable.obsbuilding_icon5, R.drawable.obsbuilding_icon6,
			R.drawable.obsbuilding_icon7, R.drawable.obsbuilding_icon8,
			R.drawable.obsbuilding_icon9, R.drawable.obsbuilding_icon10,
			R.drawable.obsbuilding_icon1, };

	/**
	 * Video addresses taken from the overview data; only the first entry is opened when the video
	 * image is tapped.
	 */
	private List<String> videoUrl;

	private ViewPageAdapter viewPagerAdapter;
	private ViewPager viewpager;
	/**
	 * Pages in the order they are added in init, so the list index is the page index used by
	 * onPageSelected and the drawer.
	 */
	private List<View> viewList;
	private LayoutInflater inflater;
	private View view1, view2, view3, view4, view5, view6, view7, view8, view9;
	private ScrollView scrollView1, scrollView2, scrollView3, scrollView4,
			scrollView5, scrollView6, scrollView7, scrollView8, scrollView9;
	private ImageView showmenu;// 显示菜单侧边栏
	private TextView tvGaiyaoTitle, tvAreaTitle, tvPlanTitle, tvBuildingTitle,
			tvSceneryTitle, tvHouseTitle, tvHardWareTitle, tvSupportTitle,
			tvManagerTitle;// 各个条目标题
	private TextView tvPlanContent, tvBuildingContent, tvSceneryContent,
			tvHouseContent, tvHardWareContent, tvSupportContent,
			tvManagerContent;// 各个条目内容
	private ArrayList<String> picListPlan, picListBuild, picListScenery,
			picListHouse, picListHardWare, picListSupport, picListManager;// 各个条目照片列表
	private ImageView imgMap, img1, imgGaiYaoBack, imgAreaBack, imgPlanPic,
			imgBuildingPic, imgSceneryPic, imgHousePic, imgHardWarePic,
			imgSupportPic, imgManagerPic;// 各个条目顶部背景总图
	private ImageView imgplanBack, imgbuildingBack, imgsceneryBack,
			imghouseBack, imghardWareBack, imgsupportBack, imgmanagerBack;// 各个条目中间图片
	private ProgressBar loadingBackDialog;// 进度条
	/**
	 * Written on every InitViewData call with the brochure type being requested, so it always
	 * holds the most recent type asked for.
	 */
	public static int BTID = 0;// 取类型时,手机端使用
	/**
	 * Area entries last delivered by refresh; getArea receives the list passed to it as a
	 * parameter rather than reading this field.
	 */
	List<ObsBuildingListViewDto> qy_data;
	private ListView qy_list;
	/**
	 * Each flag is set when an upward drag of more than 100 px starts on that page's ScrollView,
	 * and cleared when a downward drag ends with that ScrollView at the top.
	 */
	private boolean areaBackScaled, planBackScaled, buildBackScaled,
			sceneryBackScaled, houseBackScaled, hardWareScaled,
			supportBackScaled, managerBackScaled, backgroudIsScaled,
			gaiyaoBackScaled;// 放大变小状态标记
	private String gaiYaoBackUrl, areaBackUrl, planBackUrl, buildingBackUrl,
			sceneryBackUrl, houseBackUrl, hardWareBackUrl, supportBackUrl,
			managerBackUrl;// 各个条目背景图片地址
	private TextView textView2;
	private View viewVideo, viewComment, viewGood;// 视频、评论、点赞布局
	private TextView tvComment, tvGood;// 评论数、点赞数
	private ImageWorker mImageWorker;
	private float lastY;// 手指按下时的Y轴坐标
	/**
	 * titleMargin is computed once in init from the overview title and then used as the top margin
	 * of every page title and as the scroll target on a tap.
	 */
	private int titleHeight, titleMargin;// title布局高度px,子条目离顶部距离px
	private View title;// 标题栏

	/**
	 * Brochure type string mapped to its loaded data; InitViewData sends no request for a type
	 * whose key is present. getArea stores a null value under "2" only so that the key exists.
	 */
	private Map<String, ObsBuildingDto> dtoList = new HashMap<String, ObsBuildingDto>();// 数据缓存
	private DBService db;
	/**
	 * Each flag becomes true once setViewContent has filled its page; onPageSelected only requests
	 * data for pages whose flag is still false.
	 */
	private boolean isgaiyaoInit, isAreaInit, isPlanInit, isBuildInit,
			isSceneryInit;// 条目数据拉去状态表记
	private boolean isHouseInit, isHardWareInit, isSupportInit, isManagerInit;// 条目数据拉去状态表记
	private String sessionId;
	/**
	 * Set to 1 after a successful like response; onClick sends no further like request while it is
	 * above 0.
	 */
	public int FAVOR = 0;// 0未赞1已赞
	/**
	 * Read from the "isTourist" preference in onCreate, where a stored "0" gives 0 and any other
	 * value gives 1; only the value 1 lets the comment view open the review list.
	 */
	private int isTourist = 0;// 是否是游客 "0":游客;"1":注册用户
	/**
	 * Decides the source in setViewContent: true means the DTO came from the server and is saved
	 * locally, false means the DTO is replaced by the locally stored copy.
	 */
	private boolean networkFlag = true;// 是否有网络标志

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The activity is registered with MainService before anything else, presumably so that
		// queued task results can reach refresh.
		MainService.addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_obsbuilding);
		title = findViewById(R.id.Title);
		title.setBackgroundResource(R.drawable.obsbuilding_title_bg);
		((TextView) findViewById(R.id.title)).setText("楼书");
		findViewById(R.id.phone).setVisibility(View.VISIBLE);
		showmenu = (ImageView) findViewById(R.id.back);
		showmenu.setImageResource(R.drawable.obsbuilding_title_menu);
		db = new DBService(this);
		// The stored session id is sent with every request built in this class.
		sessionId = db.getConfigItem("sid");
		titleHeight = ScreenUtil.dip2px(this, 50);

		// Preference file mode 0 is Context.MODE_PRIVATE; a missing value defaults to "0", which
		// gives isTourist 0.
		SharedPreferences sp = this.getSharedPreferences("isTourist", 0);
		if (sp.getString("isTourist", "0").equals("0")) {
			isTourist = 0;
		} else {
			isTourist = 1;
		}

		// init must run first because it assigns loadingBackDialog and the page views used below.
		// setImageCache must run before InitViewData, because an offline load reaches
		// setViewContent, which uses mImageWorker.
		init();
		setImageCache();
		// 显示加载页面
		if (loadingBackDialog.getVisibility() == View.GONE) {
			loadingBackDialog.setVisibility(View.VISIBLE);
		}
		// Only the overview page is loaded at start; the other pages load from onPageSelected when
		// they are first shown.
		InitViewData(GET_BROCHURE);// 获取概要数据
	}

	/**
	 * Builds the drawer menu and inflates the nine pages. Every page gets this activity as the
	 * touch listener of its ScrollView and as the click listener of its image, and the pages are
	 * then handed to the ViewPager.
	 */
	@Override
	public void init() {
		loadingBackDialog = (ProgressBar) findViewById(R.id.progressBar);
		mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		menuadapter = new ObsBuildingMenuAdapter(this, titles, icons);
		mDrawerList.setAdapter(menuadapter);
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The drawer is closed before switching, so the chosen page is visible; switching
				// the page also triggers onPageSelected, which starts the page's first load.
				mDrawer.closeDrawer(mDrawerList);
				switch (position) {
				case 0:// 概要
					viewpager.setCurrentItem(0);
					break;
				case 1:// 区域
					viewpager.setCurrentItem(1);
					break;
				case 2:// 规划
					viewpager.setCurrentItem(2);
					break;
				case 3:// 建筑
					viewpager.setCurrentItem(3);
					break;
				case 4:// 景观
					viewpager.setCurrentItem(4);
					break;
				case 5:// 户型
					viewpager.setCurrentItem(5);
					break;
				case 6:// 硬体
					viewpager.setCurrentItem(6);
					break;
				case 7:// 配套
					viewpager.setCurrentItem(7);
					break;
				case 8:// 物管
					viewpager.setCurrentItem(8);
					break;
				case 9:// 退出
					finish();
					overridePendingTransition(R.anim.roll, R.anim.roll_down);
					break;
				}

			}
		});

		viewpager = (ViewPager) findViewById(R.id.viewpager);
		inflater = LayoutInflater.from(this);
		viewpager.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		viewList = new ArrayList<View>();
		// Pages are inflated with a null parent, so their layout params come from the ViewPager
		// adapter when they are added.
		view1 = inflater.inflate(R.layout.layout_obsbuilding_item1, null);
		scrollView1 = (ScrollView) view1.findViewById(R.id.scrollview);
		scrollView1.setOnTouchListener(this);
		tvGaiyaoTitle = (TextView) view1.findViewById(R.id.tv1);
		textView2 = (TextView) view1.findViewById(R.id.tv2);
		img1 = (ImageView) view1.findViewById(R.id.img1);// 视频
		// This must come before any setViewHeightInLayout call, because titleMargin is still 0
		// until it runs and every page title takes its top margin from it.
		getTitleMargin(tvGaiyaoTitle);
		setViewHeightInLayout(tvGaiyaoTitle);

		viewVideo = view1.findViewById(R.id.layout2);// 预览视频点击事件
		viewComment = view1.findViewById(R.id.layout4);// 评论点击事件
		viewGood = view1.findViewById(R.id.layout5);// 赞点击事件
		viewComment.setOnClickListener(this);
		viewGood.setOnClickListener(this);
		img1.setOnClickListener(this);
		viewVideo.setOnClickListener(this);
		tvComment = (TextView) view1.findViewById(R.id.tv4);// 评论数
		tvGood = (TextView) view1.findViewById(R.id.tv6);// 赞数
		imgGaiYaoBack = (ImageView) view1.findViewById(R.id.img_back);// 概要背景图

		// The area page has its own layout with a ListView for area entries in place of the text
		// and picture used on the other pages.
		view2 = inflater.inflate(R.layout.layout_obsbuilding_item2, null);
		scrollView2 = (ScrollView) view2.findViewById(R.id.scrollview);
		scrollView2.setOnTouchListener(this);
		qy_list = (ListView) view2.findViewById(R.id.quyu_list);
		tvAreaTitle = (TextView) view2.findViewById(R.id.tv1);
		tvAreaTitle.setText("区域");
		setViewHeightInLayout(tvAreaTitle);
		imgMap = (ImageView) view2.findViewById(R.id.img1);
		imgMap.setOnClickListener(this);
		imgAreaBack = (ImageView) view2.findViewById(R.id.img_back);

		view3 = inflater.inflate(R.layout.layout_obsbuilding_item3, null);
		scrollView3 = (ScrollView) view3.findViewById(R.id.scrollview);
		scrollView3.setOnTouchListener(this);
		tvPlanTitle = (TextView) view3.findViewById(R.id.tv1);
		tvPlanTitle.setText("规划");
		setViewHeightInLayout(tvPlanTitle);
		tvPlanContent = (TextView) view3.findViewById(R.id.tv2);
		imgPlanPic = (ImageView) view3.findViewById(R.id.img1);
		imgPlanPic.setOnClickListener(this);
		imgplanBack = (ImageView) view3.findViewById(R.id.img_back);

		// Pages 4 to 9 inflate the same layout as page 3; each inflation is a separate view tree,
		// so the same ids resolve to different views on each page.
		view4 = inflater.inflate(R.layout.layout_obsbuilding_item3, null);
		scrollView4 = (ScrollView) view4.findViewById(R.id.scrollview);
		scrollView4.setOnTouchListener(this);
		tvBuildingTitle = (TextView) view4.findViewById(R.id.tv1);
		tvBuildingTitle.setText("建筑");
		setViewHeightInLayout(tvBuildingTitle);
		tvBuildingContent = (TextView) view4.findViewById(R.id.tv2);
		imgBuildingPic = (ImageView) view4.findViewById(R.id.img1);
		imgBuildingPic.setOnClickListener(this);
		imgbuildingBack = (ImageView) view4.findViewById(R.id.img_back);

		view5 = inflater.inflate(R.layout.layout_obsbuilding_item3, null);
		scrollView5 = (ScrollView) view5.findViewById(R.id.scrollview);
		scrollView5.setOnTouchListener(this);
		tvSceneryTitle = (TextView) view5.findViewById(R.id.tv1);
		tvSceneryTitle.setText("景观");
		setViewHeightInLayout(tvSceneryTitle);
		tvSceneryContent = (TextView) view5.findViewById(R.id.tv2);
		imgSceneryPic = (ImageView) view5.findViewById(R.id.img1);
		imgSceneryPic.setOnClickListener(this);
		imgsceneryBack = (ImageView) view5.findViewById(R.id.img_back);

		view6 = inflater.inflate(R.layout.layout_obsbuilding_item3, null);
		scrollView6 = (ScrollView) view6.findViewById(R.id.scrollview);
		scrollView6.setOnTouchListener(this);
		tvHouseTitle = (TextView) view6.findViewById(R.id.tv1);
		tvHouseTitle.setText("户型");
		setViewHeightInLayout(tvHouseTitle);
		tvHouseContent = (TextView) view6.findViewById(R.id.tv2);
		imgHousePic = (ImageView) view6.findViewById(R.id.img1);
		imgHousePic.setOnClickListener(this);
		imghouseBack = (ImageView) view6.findViewById(R.id.img_back);

		view7 = inflater.inflate(R.layout.layout_obsbuilding_item3, null);
		scrollView7 = (ScrollView) view7.findViewById(R.id.scrollview);
		scrollView7.setOnTouchListener(this);
		tvHardWareTitle = (TextView) view7.findViewById(R.id.tv1);
		tvHardWareTitle.setText("硬件");
		setViewHeightInLayout(tvHardWareTitle);
		tvHardWareContent = (TextView) view7.findViewById(R.id.tv2);
		imgHardWarePic = (ImageView) view7.findViewById(R.id.img1);
		imgHardWarePic.setOnClickListener(this);
		imghardWareBack = (ImageView) view7.findViewById(R.id.img_back);

		view8 = inflater.inflate(R.layout.layout_obsbuilding_item3, null);
		scrollView8 = (ScrollView) view8.findViewById(R.id.scrollview);
		scrollView8.setOnTouchListener(this);
		tvSupportTitle = (TextView) view8.findViewById(R.id.tv1);
		tvSupportTitle.setText("配套");
		setViewHeightInLayout(tvSupportTitle);
		tvSupportContent = (TextView) view8.findViewById(R.id.tv2);
		imgSupportPic = (ImageView) view8.findViewById(R.id.img1);
		imgSupportPic.setOnClickListener(this);
		imgsupportBack = (ImageView) view8.findViewById(R.id.img_back);

		view9 = inflater.inflate(R.layout.layout_obsbuilding_item3, null);
		scrollView9 = (ScrollView) view9.findViewById(R.id.scrollview);
		scrollView9.setOnTouchListener(this);
		tvManagerTitle = (TextView) view9.findViewById(R.id.tv1);
		tvManagerTitle.setText("物管");
		setViewHeightInLayout(tvManagerTitle);
		tvManagerContent = (TextView) view9.findViewById(R.id.tv2);
		imgManagerPic = (ImageView) view9.findViewById(R.id.img1);
		imgManagerPic.setOnClickListener(this);
		imgmanagerBack = (ImageView) view9.findViewById(R.id.img_back);

		viewList.add(view1);
		viewList.add(view2);
		viewList.add(view3);
		viewList.add(view4);
		viewList.add(view5);
		viewList.add(view6);
		viewList.add(view7);
		viewList.add(view8);
		viewList.add(view9);
		viewPagerAdapter = new ViewPageAdapter(viewList);
		viewpager.setAdapter(viewPagerAdapter);
		// This listener drives the lazy loading: selecting a page calls onPageSelected, which
		// requests that page's data once.
		viewpager.setOnPageChangeListener(this);

	}

	/**
	 * 根据条目类型发送获取数据请求
	 * 
	 * @param BrochureType
	 */

	private void InitViewData(int BrochureType) {
		// Every request body is a JSON string built from a map and then wrapped under the single
		// key "data" before it is queued as a Task.
		BTID = BrochureType;
		// The area type sends two requests, the area list and the brochure for type 2; their
		// results come back separately through refresh.
		if (BTID == GET_BROCHURE_AREA) {
			// 发送获取区域请求
			if (!dtoList.containsKey(String.valueOf(BrochureType))) {
				if (NetUtil.checkNet(this)) {
					HashMap<String, Comparable> map = new HashMap<String, Comparable>();
					map.put("command", "getBrochureArea");
					map.put("sessionId", sessionId);
					String data = StringUtil.hashMapToJson(map);
					map.clear();
					map.put("data", data);
					Task task = new Task(Task.GET_BROCHURE_AREA, map);
					MainService.newTask(task);
					HashMap<String, Comparable> map2 = new HashMap<String, Comparable>();
					map2.put("command", "getBrochure");
					map2.put("BTId", String.valueOf(BrochureType));
					map2.put("sessionId", sessionId);
					String data2 = StringUtil.hashMapToJson(map2);
					map2.clear();
					map2.put("data", data2);
					Task task2 = new Task(Task.GET_BROCHURE, map2);
					MainService.newTask(task2);
				} else {
					// Offline, the area list is read from the local store using the name of the
					// room whose id is the "rid" config item; Integer.parseInt throws if that item
					// is not numeric.
					networkFlag = false;
					Toast.makeText(ObsBuildingActivity.this, "网络不给力! ",
							Toast.LENGTH_SHORT).show();
					List<ObsBuildingListViewDto> qy_data = db.getArea(db
							.selectOneRoomDto(
									Integer.parseInt(db.getConfigItem("rid")))
							.getName());
					getArea(qy_data);
					// getArea has just stored key "2", so removing it lets the area request be
					// tried again from the server the next time the page is selected.
					dtoList.remove(String.valueOf(GET_BROCHURE_AREA));
				}
			}
		} else {
			// 发送获取其他请求
			// if having data,will not get info from server
			if (!dtoList.containsKey(String.valueOf(BrochureType))) {
				if (NetUtil.checkNet(this)) {
					HashMap<String, Comparable> map = new HashMap<String, Comparable>();
					map.put("command", "getBrochure");
					map.put("BTId", String.valueOf(BrochureType));
					map.put("sessionId", sessionId);
					String data = StringUtil.hashMapToJson(map);
					map.clear();
					map.put("data", data);
					Task task = new Task(Task.GET_BROCHURE, map);
					MainService.newTask(task);
				} else {
					networkFlag = false;
					Toast.makeText(ObsBuildingActivity.this, "网络不给力! ",
							Toast.LENGTH_SHORT).show();
					ObsBuildingDto dto = new ObsBuildingDto();
					dto.setName(db.selectOneRoomDto(
							Integer.parseInt(db.getConfigItem("rid"))).getName());
					dto.setBrochureType(String.valueOf(BrochureType));
					setViewContent(dto);
				}
			}
		}

	}

	/**
	 * Receives a result as param[0], the operation type, and param[1], the payload, which is null
	 * when the request failed. Any exception raised while handling it, including casts and number
	 * parsing, is caught and only printed.
	 */
	@Override
	public void refresh(Object... param) {
		try {
			int operType = (Integer) param[0];
			Object obj = param[1];
			switch (operType) {
			case GET_BROCHURE:// 返回概要数据刷新
				ObsBuildingDto dto = (ObsBuildingDto) obj;
				if (dto != null) {
					// The server result is tagged with the current room's name, which is the key
					// under which addBroche and the offline reads store and find the data.
					dto.setName(db.selectOneRoomDto(
							Integer.parseInt(db.getConfigItem("rid"))).getName());

					String errCode = dto.getErrCode();
					if (errCode != null) {
						// Error code "4" clears the stored session and room ids to "0", opens the
						// login screen on top of a cleared stack, closes this screen and resets
						// the "isTourist" preference to "0".
						if (errCode.equals("4")) {// will jump the userLogin
							db.modifyConfigItem("sid", "0");
							db.modifyConfigItem("rid", "0");
							Intent intent = new Intent(this,
									UserLoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							overridePendingTransition(R.anim.enter_righttoleft,
									R.anim.noanim);
							finish();
							Toast.makeText(this, "为了保证您的账户安全,请重新登录",
									Toast.LENGTH_SHORT).show();
							SharedpreferenceUtil.saveSharedpreference(this,
									"isTourist", "isTourist", "0");
							break;
						}
					}
					// Only a DTO with an id is cached and shown; caching it under its brochure
					// type stops InitViewData from requesting that type again.
					if(dto.getId() != null) {
						dtoList.put(dto.getBrochureType(), dto);
						networkFlag = true;
						setViewContent(dto);
					} else {
						Toast.makeText(ObsBuildingActivity.this, "抱歉，没有相关信息", Toast.LENGTH_SHORT).show();
					}

				} else {
					networkFlag = false;
					Toast.makeText(ObsBuildingActivity.this, "网络不给力!",
							Toast.LENGTH_SHORT).show();
				}

				break;
			case GET_BROCHURE_AREA:// 返回区域数据刷新
				qy_data = (List<ObsBuildingListViewDto>) obj;
				if (qy_data != null) {
					// Only the first item is checked for content; an empty list has none.
					if (!qy_data.isEmpty() && qy_data.get(0).getContent() != null) {
						boolean flag = false;
						for (int i = 0; i < qy_data.size(); i++) {
							ObsBuildingListViewDto temp = qy_data.get(i);
							temp.setName(db.selectOneRoomDto(
									Integer.parseInt(db.getConfigItem("rid")))
									.getName());
							if (db.isExitsArea(temp)) {
								flag = true;
							}
						}
						if (flag) {
							db.addArea(
									qy_data,
									db.selectOneRoomDto(
											Integer.parseInt(db
													.getConfigItem("rid")))
											.getName());
						}
						getArea(qy_data);
					} else {
						Toast.makeText(ObsBuildingActivity.this, "抱歉，没有相关信息", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show();
				}
				break;
			case SEND_FAVOR:// 返回点在数据刷新
				String enjoy = (String) obj;
				if (enjoy != null) {
					// Any non-null reply marks the like as done, even when the returned count is 0
					// or less and the shown count is left unchanged.
					FAVOR = 1;
					// A reply that is not a number makes Integer.valueOf throw, which is handled
					// by the catch at the end of refresh.
					if (Integer.valueOf(enjoy) > 0) {
						tvGood.setText(enjoy);
					}
				} else {
					Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show();
				}
				break;
			default:

				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Maps the page index to the brochure type, which is the index plus one; for example, page 2
	 * requests type 3. No request is made once the page's init flag is true, and the progress bar
	 * is shown until setViewContent or getArea hides it.
	 */
	@Override
	public void onPageSelected(int arg0) {
		switch (arg0) {
		case 0:// 概要
			if (!isgaiyaoInit) {
				if (loadingBackDialog.getVisibility() == View.GONE) {
					loadingBackDialog.setVisibility(View.VISIBLE);
				}
				InitViewData(GET_BROCHURE);
			}
			break;
		case 1:// 区域
			if (!isAreaInit) {
				if (loadingBackDialog.getVisibility() == View.GONE) {
					loadingBackDialog.setVisibility(View.VISIBLE);
				}
				InitViewData(GET_BROCHURE_AREA);
			}
			break;
		case 2:// 规划
			if (!isPlanInit) {
				if (loadingBackDialog.getVisibility() == View.GONE) {
					loadingBackDialog.setVisibility(View.VISIBLE);
				}
				InitViewData(3);
			}
			break;
		case 3:// 建筑
			if (!isBuildInit) {
				if (loadingBackDialog.getVisibility() == View.GONE) {
					loadingBackDialog.setVisibility(View.VISIBLE);
				}
				InitViewData(4);
			}
			break;
		case 4:// 景观
			if (!isSceneryInit) {
				if (loadingBackDialog.getVisibility() == View.GONE) {
					loadingBackDialog.setVisibility(View.VISIBLE);
				}
				InitViewData(5);
			}
			break;
		case 5:// 户型
			if (!isHouseInit) {
				if (loadingBackDialog.getVisibility() == View.GONE) {
					loadingBackDialog.setVisibility(View.VISIBLE);
				}
				InitViewData(6);
			}
			break;
		case 6:// 硬件
			if (!isHardWareInit) {
				if (loadingBackDialog.getVisibility() == View.GONE) {
					loadingBackDialog.setVisibility(View.VISIBLE);
				}
				InitViewData(7);
			}
			break;
		case 7:// 配套
			if (!isSupportInit) {
				if (loadingBackDialog.getVisibility() == View.GONE) {
					loadingBackDialog.setVisibility(View.VISIBLE);
				}
				InitViewData(8);
			}
			break;
		case 8:// 物管
			if (!isManagerInit) {
				if (loadingBackDialog.getVisibility() == View.GONE) {
					loadingBackDialog.setVisibility(View.VISIBLE);
				}
				InitViewData(9);
			}
			break;
		}
	}

	/**
	 * One listener serves every clickable view, chosen by identity comparison with the fields
	 * assigned in init.
	 */
	@Override
	public void onClick(View arg0) {
		// 跳入评论列表
		if (arg0 == viewComment) {
			// Only registered users, with isTourist equal to 1, can open the review list; others
			// get a dialog leading to the login screen.
			if (isTourist == 1) {
				Intent intent = new Intent();
				intent.setClass(this, ObsBuildingReviewActivity.class);
				startActivity(intent);
			} else {
				initLoginDialog();
			}
		}
		// 点赞
		else if (arg0 == viewGood) {
			// The like request is sent only while FAVOR is 0 or below; the reply handled in
			// refresh sets it to 1.
			if(FAVOR <= 0) {
			if (NetUtil.checkNet(this)) {
				HashMap<String, Comparable> map = new HashMap<String, Comparable>();
				map.put("command", "sendFavor");
				map.put("sessionId", sessionId);
				String data = StringUtil.hashMapToJson(map);
				map.clear();
				map.put("data", data);
				Task task = new Task(Task.SEND_FAVOR, map);
				MainService.newTask(task);
			} else {
				Toast.makeText(ObsBuildingActivity.this, "网络不给力!",
						Toast.LENGTH_SHORT).show();
			}
			}
		}
		// 查看地图
		else if (arg0 == imgMap) {
			checkMap();
		}
		// 查看视频
		else if (arg0 == img1) {
			if(videoUrl != null) {
			if (videoUrl.size() > 0) {
				String url = videoUrl.get(0);
				Uri uri = Uri.parse(url);

				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The video is handed to any app that can show an ACTION_VIEW intent with a video
				// MIME type; only the first address in videoUrl is used.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(uri, "video/*");
				startActivity(intent);
			}else {
				Toast.makeText(ObsBuildingActivity.this, "抱歉，暂无视频！",
						Toast.LENGTH_SHORT).show();
			}}else {
				Toast.makeText(ObsBuildingActivity.this, "抱歉，暂无视频！",
						Toast.LENGTH_SHORT).show();
			}
		}
		// 查看规划照片，跳入ObsBuildingIllustrateActivity.上传照片集,查看第一张
		else if (arg0 == imgPlanPic) {
			sendImgToObsBuildingIllustrateActivity(picListPlan);
		}
		// 查看建筑照片
		else if (arg0 == imgBuildingPic) {
			sendImgToObsBuildingIllustrateActivity(picListBuild);
		}
		// 查看景观照片
		else if (arg0 == imgSceneryPic) {
			sendImgToObsBuildingIllustrateActivity(picListScenery);
		}
		// 查看户型照片
		else if (arg0 == imgHousePic) {
			sendImgToObsBuildingIllustrateActivity(picListHouse);
		}
		// 查看硬体照片
		else if (arg0 == imgHardWarePic) {
			sendImgToObsBuildingIllustrateActivity(picListHardWare);
		}
		// 查看配套照片
		else if (arg0 == imgSupportPic) {
			sendImgToObsBuildingIllustrateActivity(picListSupport);
		}
		// 查看物管照片
		else if (arg0 == imgManagerPic) {
			sendImgToObsBuildingIllustrateActivity(picListManager);
		}
	}

	/**
	 * 跳转前页面前,发送照片集
	 * 
	 * @param picList
	 */
	public void sendImgToObsBuildingIllustrateActivity(
			ArrayList<String> picList) {
		if (picList != null && picList.size() > 0) {
			Intent intent = new Intent();
			intent.setClass(this, ObsBuildingIllustrateActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("images", picList);
			bundle.putInt("first", 0);// 查看第一张照片
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.enter_righttoleft,
					R.anim.noanim);
		} else {
			Toast.makeText(ObsBuildingActivity.this, "抱歉，暂无图片！",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.roll, R.anim.roll_down);
	}

	// 打开侧边栏
	public void onclickBack(View view) {
		// Opens the drawer that holds the page menu and the exit entry.
		mDrawer.openDrawer(mDrawerList);
	}

	/**
	 * 启动拨打电话界面
	 * 
	 * @param view
	 */
	public void onclickPhone(View view) {
		Intent intent = new Intent(ObsBuildingActivity.this, TelActivity.class); // 显示拨打电话dialog
		// The flag value "0" is passed to TelActivity to mark the phone number as coming from the
		// brochure screen.
		intent.putExtra("flag", "0");// 0：楼书中的电话
		startActivity(intent);
		overridePendingTransition(R.anim.enter_righttoleft, R.anim.noanim);
	}

	private void checkMap() {
		// Coordinates and the room name come from the "longitudeandlatitude" preference file, and
		// they default to "0" and "无" when nothing is stored.
		SharedPreferences sh1 = getSharedPreferences("longitudeandlatitude", 0);
		String longitude = sh1.getString("longitude", "0");
		String latitude = sh1.getString("latitude", "0");
		String roomName = sh1.getString("name", "无");
		// The map app is launched only when the stored check result is exactly 0; the default of
		// -1 and every other value lead to the download dialog.
		int checkApkResult = getSharedPreferences("checkApkResult", 0).getInt(
				"checkApkResult", -1);
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The URI has the form geo:latitude,longitude?q=latitude,longitude(name). With nothing
		// stored it becomes geo:0,0?q=0,0(无).
		Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + ","
				+ longitude + "(" + Uri.encode(roomName) + ")");
		intent.setData(uri);
		
		if(checkApkResult == 0) {
			// Restricting the intent to one package means only that app can handle the geo URI.
			intent.setPackage("com.baidu.BaiduMap");
			startActivity(intent);
		} else {
			final CustomAlertDialog downloadDialog = new CustomAlertDialog(ObsBuildingActivity.this);
    		downloadDialog.setMessage("请下载百度地图,完成后重启小秘书");
    		downloadDialog.setPositiveBtnText("下载");
    		downloadDialog.clickPositive(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse("http://m.wandoujia.com/apps/com.baidu.BaiduMap");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);    		
		    		startActivity(intent);
		    		downloadDialog.dismiss();
				}
			});
    		downloadDialog.show();
		}
		// This transition runs after both branches, whether the map app was started or only the
		// dialog was shown.
		overridePendingTransition(R.anim.roll_up, R.anim.roll);
	}

	/**
	 * Shows the login prompt. Its login button dismisses the dialog, opens the login screen with
	 * FLAG_ACTIVITY_CLEAR_TOP and closes this screen.
	 */
	private void initLoginDialog() {
		final CustomLoginDialog cDialog = new CustomLoginDialog(this);
		cDialog.clickLogin(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cDialog.dismiss();
				Intent intent = new Intent(ObsBuildingActivity.this,
						UserLoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.enter_righttoleft,
						R.anim.noanim);
				finish();
			}
		});
		cDialog.show();
	}

	/**
	 * Saves the brochure locally, and saves its pictures only when none are stored yet for the
	 * same type and room name, so repeated loads do not add duplicate pictures. Any failure in the
	 * store is ignored.
	 */
	private void addBroche(ObsBuildingDto dto) {
		try {
			db.addBroche(dto);
			if (db.getPicList(dto.getBrochureType(), dto.getName()).size() < 1) {
				db.addPicList(dto);
			}
		} catch (Exception ex) {

		}
		 overridePendingTransition(R.anim.roll_up, R.anim.roll);

	}
	
	private void setImageCache() {
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams();
		// Requested bitmap width and height are both a third of the screen height.
		cacheParams.reqHeight = Const.SCREENHEIGHT / 3;
		cacheParams.reqWidth = Const.SCREENHEIGHT / 3;
		cacheParams.memoryCacheEnabled = true;
		// The memory cache gets half of the memory class in bytes; for example, a memory class of
		// 64 gives 1024 * 1024 * 64 / 2 = 33,554,432 bytes.
		cacheParams.memCacheSize = 1024 * 1024
				* ImageCacheUtils.getMemoryClass(this) / 2;
		mImageWorker = ImageWorker.newInstance(this);
		// The cache settings are registered under this class's name on the shared image worker.
		mImageWorker.addParams("ObsBuildingActivity", cacheParams);
	}

	/**
	 * 设置界面内容
	 * 
	 * @param dto
	 *            各个条目数据实体
	 */
	private void setViewContent(ObsBuildingDto dto) {
		switch (Integer.parseInt(dto.getBrochureType())) {
		case GET_BROCHURE:// 概要
			if(!networkFlag) {
				dto = db.getBroche("1", dto.getName());
				if(dto.getId() == null) break;
			} else {
				addBroche(dto);
			}
			// All three counters are set only when both the content and the like count are
			// present.
			if(dto.getContent() != null && dto.getGoodNum() != null) {
			textView2.setText(dto.getContent());
			tvGood.setText(dto.getGoodNum());
			tvComment.setText(dto.getReviewNum());
			}
			gaiYaoBackUrl = dto.getintroPic();
			mImageWorker.loadBitmap(dto.getintroPic(), imgGaiYaoBack);
			// videoUrl is replaced on every overview load, so the video click handler always sees
			// the latest list.
			videoUrl = dto.getVideoListUrl();
			isgaiyaoInit = true;
			if (loadingBackDialog.getVisibility() == View.VISIBLE) {
				loadingBackDialog.setVisibility(View.GONE);
			}
			break;
		case GET_BROCHURE_AREA:// 区域
			if(!networkFlag) {
				dto = db.getBroche("1", dto.getName());
				if(dto.getId() == null) break;
			} else {
				addBroche(dto);
			}
			areaBackUrl = dto.getintroPic();
			mImageWorker.loadBitmap(dto.getintroPic(), imgAreaBack);
			isAreaInit = true;
			if (loadingBackDialog.getVisibility() == View.VISIBLE) {
				loadingBackDialog.setVisibility(View.GONE);
			}
			break;
		case 3:
			if(!networkFlag) {
				dto = db.getBroche("3", dto.getName());
				if(dto.getId() == null) break;
				// Offline, the picture list is rebuilt by calling setPicList once for each stored
				// picture of this type and room.
				List<String> list = db.getPicList("3", dto.getName());
				for(int i=0; i<list.size(); i++) {
					dto.setPicList(list.get(i));
				}
			} else {
				addBroche(dto);
			}
			if(dto.getContent() != null) {
			tvPlanContent.setText(dto.getContent());
			}
			planBackUrl = dto.getintroPic();
			mImageWorker.loadBitmap(dto.getintroPic(), imgplanBack);
			// The page's picture list is kept for the click on its image, which passes it to the
			// picture viewer.
			picListPlan = dto.getPicList();
			isPlanInit = true;
			if (loadingBackDialog.getVisibility() == View.VISIBLE) {
				loadingBackDialog.setVisibility(View.GONE);
			}
			break;
		case 4:
			if(!networkFlag) {
				dto = db.getBroche("4", dto.getName());
				if(dto.getId() == null) break;
				List<String> list = db.getPicList("4", dto.getName());
				for(int i=0; i<list.size(); i++) {
					dto.setPicList(list.get(i));
				}
			} else {
				addBroche(dto);
			}
			if(dto.getContent() != null) {
			tvBuildingContent.setText(dto.getContent());
			}
			picListBuild = dto.getPicList();
			buildingBackUrl = dto.getintroPic();
			mImageWorker.loadBitmap(dto.getintroPic(), imgbuildingBack);
			isBuildInit = true;
			if (loadingBackDialog.getVisibility() == View.VISIBLE) {
				loadingBackDialog.setVisibility(View.GONE);
			}
			break;
		case 5:
			if(!networkFlag) {
				dto = db.getBroche("5", dto.getName());
				if(dto.getId() == null) break;
				List<String> list = db.getPicList("5", dto.getName());
				for(int i=0; i<list.size(); i++) {
					dto.setPicList(list.get(i));
				}
			} else {
				addBroche(dto);
			}
			if(dto.getContent() != null) {
			tvSceneryContent.setText(dto.getContent());
			}
			picListScenery = dto.getPicList();
			sceneryBackUrl = dto.getintroPic();
			mImageWorker.loadBitmap(dto.getintroPic(), imgsceneryBack);
			isSceneryInit = true;
			if (loadingBackDialog.getVisibility() == View.VISIBLE) {
				loadingBackDialog.setVisibility(View.GONE);
			}
			break;
		case 6:
			if(!networkFlag) {
				dto = db.getBroche("6", dto.getName());
				if(dto.getId() == null) break;
				List<String> list = db.getPicList("6", dto.getName());
				for(int i=0; i<list.size(); i++) {
					dto.setPicList(list.get(i));
				}
			} else {
				addBroche(dto);
			}
			if(dto.getContent() != null) {
			tvHouseContent.setText(dto.getContent());
			}
			picListHouse = dto.getPicList();
			houseBackUrl = dto.getintroPic();
			mImageWorker.loadBitmap(dto.getintroPic(), imghouseBack);
			isHouseInit = true;
			if (loadingBackDialog.getVisibility() == View.VISIBLE) {
				loadingBackDialog.setVisibility(View.GONE);
			}
			break;
		case 7:
			if(!networkFlag) {
				dto = db.getBroche("7", dto.getName());
				if(dto.getId() == null) break;
				List<String> list = db.getPicList("7", dto.getName());
				for(int i=0; i<list.size(); i++) {
					dto.setPicList(list.get(i));
				}
			} else {
				addBroche(dto);
			}
			if(dto.getContent() != null) {
			tvHardWareContent.setText(dto.getContent());
			}
			picListHardWare = dto.getPicList();
			hardWareBackUrl = dto.getintroPic();
			mImageWorker.loadBitmap(dto.getintroPic(), imghardWareBack);
			isHardWareInit = true;
			if (loadingBackDialog.getVisibility() == View.VISIBLE) {
				loadingBackDialog.setVisibility(View.GONE);
			}
			break;
		case 8:
			if(!networkFlag) {
				dto = db.getBroche("8", dto.getName());
				if(dto.getId() == null) break;
				List<String> list = db.getPicList("8", dto.getName());
				for(int i=0; i<list.size(); i++) {
					dto.setPicList(list.get(i));
				}
			} else {
				addBroche(dto);
			}
			if(dto.getContent() != null) {
			tvSupportContent.setText(dto.getContent());
			}
			picListSupport = dto.getPicList();
			supportBackUrl = dto.getintroPic();
			mImageWorker.loadBitmap(dto.getintroPic(), imgsupportBack);
			isSupportInit = true;
			if (loadingBackDialog.getVisibility() == View.VISIBLE) {
				loadingBackDialog.setVisibility(View.GONE);
			}
			break;
		case 9:
			if(!networkFlag) {
				dto = db.getBroche("9", dto.getName());
				if(dto.getId() == null) break;
				List<String> list = db.getPicList("9", dto.getName());
				for(int i=0; i<list.size(); i++) {
					dto.setPicList(list.get(i));
				}
			} else {
				addBroche(dto);
			}
			if(dto.getContent() != null) {
			tvManagerContent.setText(dto.getContent());
			}
			picListManager = dto.getPicList();
			managerBackUrl = dto.getintroPic();
			mImageWorker.loadBitmap(dto.getintroPic(), imgmanagerBack);
			isManagerInit = true;
			if (loadingBackDialog.getVisibility() == View.VISIBLE) {
				loadingBackDialog.setVisibility(View.GONE);
			}
			break;
		default:

			break;
		}
	}

	/**
	 * Shows the area entries in the area page's list. Storing the key "2" marks the area type as
	 * loaded, so InitViewData will not request it again unless the key is removed.
	 */
	private void getArea(List<ObsBuildingListViewDto> qy_data) {
		// 区域
		dtoList.put("2", null);
		ObsBuildingListViewAdapter qy_adp = new ObsBuildingListViewAdapter(
				this, qy_data);
		qy_list.setAdapter(qy_adp);
		if (loadingBackDialog.getVisibility() == View.VISIBLE) {
			loadingBackDialog.setVisibility(View.GONE);
		}
	}

	/**
	 * Replaces the view's layout params with new RelativeLayout ones: full width, wrapped height,
	 * 20 px left margin and titleMargin as the top margin.
	 */
	public void setViewHeightInLayout(View view) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(20, titleMargin, 0, 0);
		view.setLayoutParams(lp);
	}

	/**
	 * 根据屏幕高度和title布局高度,计算title距顶部位置
	 * 
	 * @param view
	 */
	public void getTitleMargin(View view) {
		titleMargin = Const.SCREENHEIGHT - getViewHeigth(view);
	}

	/**
	 * 获取view视图布局高度
	 * 
	 * @param view
	 * @return
	 */
	private int getViewHeigth(View view) {
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		return view.getMeasuredHeight();

	}

	/**
	 * Tracks drags on each page's ScrollView to hide or show the title bar and to scroll the page
	 * on a tap. Returning false leaves the event to the ScrollView, so normal scrolling still
	 * works.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// An upward drag of more than 100 px from the touch-down point hides the title bar and
			// marks the page as scaled; any downward movement shows the title bar again.
			if (lastY - event.getY() > 100) {
				if (arg0 == scrollView1) {
					if (!gaiyaoBackScaled) {
						gaiyaoBackScaled = true;
					}
				} else if (arg0 == scrollView2) {
					if (!areaBackScaled) {
						areaBackScaled = true;
					}
				} else if (arg0 == scrollView3) {
					if (!planBackScaled) {
						planBackScaled = true;
					}
				} else if (arg0 == scrollView4) {
					if (!buildBackScaled) {
						buildBackScaled = true;
					}
				} else if (arg0 == scrollView5) {
					if (!sceneryBackScaled) {
						sceneryBackScaled = true;
					}
				} else if (arg0 == scrollView6) {
					if (!houseBackScaled) {
						houseBackScaled = true;
					}
				} else if (arg0 == scrollView7) {
					if (!hardWareScaled) {
						hardWareScaled = true;
					}
				} else if (arg0 == scrollView8) {
					if (!supportBackScaled) {
						supportBackScaled = true;
					}
				} else if (arg0 == scrollView9) {
					if (!managerBackScaled) {
						managerBackScaled = true;
					}
				}
				title.setVisibility(View.GONE);
			}
			if (lastY - event.getY() < 0) {
				title.setVisibility(View.VISIBLE);
			}
			break;
		case MotionEvent.ACTION_UP:
			// A drag that ends moving down, with the ScrollView back at the top, clears the page's
			// scaled flag.
			if (lastY - event.getY() < 0 && arg0.getScrollY() == 0) {
				if (arg0 == scrollView1) {
					if (gaiyaoBackScaled) {
						gaiyaoBackScaled = false;
					}
				} else if (arg0 == scrollView2) {
					if (areaBackScaled) {
						areaBackScaled = false;
					}
				} else if (arg0 == scrollView3) {
					if (planBackScaled) {
						planBackScaled = false;
					}
				} else if (arg0 == scrollView4) {
					if (buildBackScaled) {
						buildBackScaled = false;
					}
				} else if (arg0 == scrollView5) {
					if (sceneryBackScaled) {
						sceneryBackScaled = false;
					}
				} else if (arg0 == scrollView6) {
					if (houseBackScaled) {
						houseBackScaled = false;
					}
				} else if (arg0 == scrollView7) {
					if (hardWareScaled) {
						hardWareScaled = false;
					}
				} else if (arg0 == scrollView8) {
					if (supportBackScaled) {
						supportBackScaled = false;
					}
				} else if (arg0 == scrollView9) {
					if (managerBackScaled) {
						managerBackScaled = false;
					}
				}
			} else {
				// A release at exactly the touch-down Y counts as a tap; any movement at all, even
				// one pixel, does not count.
				if (lastY == event.getY()) {// 单击事件
					Log.e("$$$$$$$44", "单击");

					if (arg0 == scrollView1) {
						if (scrollView1.getScrollY() == 0) {// 上滑时单击与滑动事件重合，需要做判断处理
							scrollView1.smoothScrollTo(0, titleMargin);
						}
					} else if (arg0 == scrollView2) {
						if (scrollView2.getScrollY() == 0) {// 上滑时单击与滑动事件重合，需要做判断处理
							scrollView2.smoothScrollTo(0, titleMargin);
						}

					} else if (arg0 == scrollView3) {
						if (scrollView3.getScrollY() == 0) {// 上滑时单击与滑动事件重合，需要做判断处理
							scrollView3.smoothScrollTo(0, titleMargin);
						}

					} else if (arg0 == scrollView4) {
						if (scrollView4.getScrollY() == 0) {// 上滑时单击与滑动事件重合，需要做判断处理
							scrollView4.smoothScrollTo(0, titleMargin);
						}

					} else if (arg0 == scrollView5) {
						if (scrollView5.getScrollY() == 0) {// 上滑时单击与滑动事件重合，需要做判断处理
							scrollView5.smoothScrollTo(0, titleMargin);
						}

					} else if (arg0 == scrollView6) {
						if (scrollView6.getScrollY() == 0) {// 上滑时单击与滑动事件重合，需要做判断处理
							scrollView6.smoothScrollTo(0, titleMargin);
						}

					} else if (arg0 == scrollView7) {
						if (scrollView7.getScrollY() == 0) {// 上滑时单击与滑动事件重合，需要做判断处理
							scrollView7.smoothScrollTo(0, titleMargin);
						}

					} else if (arg0 == scrollView8) {
						if (scrollView8.getScrollY() == 0) {// 上滑时单击与滑动事件重合，需要做判断处理
							scrollView8.smoothScrollTo(0, titleMargin);
						}

					} else if (arg0 == scrollView9) {
						if (scrollView9.getScrollY() == 0) {// 上滑时单击与滑动事件重合，需要做判断处理
							scrollView9.smoothScrollTo(0, titleMargin);
						}

					}
					// The title bar is hidden after any tap, including one where the page was
					// already scrolled and did not move.
					title.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

}
