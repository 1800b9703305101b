/*
 * Shows one event's details, either a current event (where is "now") or a past event report
 * ("past"), as chosen by the launching intent. init binds the views and, when online, queues a
 * Task through MainService; the reply arrives in refresh, which stores a MicEventDto and passes it
 * to setNowEvent or setReviewEvent to fill the cover, title, time, address, detail text and photo
 * grid. When offline, or when the reply carries no dto, flag is cleared so those two setters read
 * the event from the local DBService instead. For current events the two buttons send interest and
 * join requests. The more button shares the shown title, time, address and cover to Weibo after
 * getting a token, and handler turns the result into a toast.
 */
package com.ss.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.adapter.MicEventDetailGridViewAdapter;
import com.ss.control.CustomAlertDialog;
import com.ss.control.CustomLoginDialog;
import com.ss.control.MicEventCustomButton;
import com.ss.dto.MicEventDto;
import com.ss.imagecache.ImageCache;
import com.ss.imagecache.ImageCacheUtils;
import com.ss.imagecache.ImageWorker;
import com.ss.service.DBService;
import com.ss.service.MainService;
import com.ss.service.Task;
import com.ss.util.Const;
import com.ss.util.NetUtil;
import com.ss.util.SharedpreferenceUtil;
import com.ss.util.StringUtil;
import com.ss.weibo.AccessTokenKeeper;
import com.ss.weibo.TokenActivity;
import com.ss.weibo.api.StatusesAPI;
import com.weibo.sdk.android.Oauth2AccessToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 活动详情界面
 */
@SuppressLint("ResourceAsColor")
public class MicEventDetailActivity extends Activity implements IBaseActivity,
		View.OnClickListener, AdapterView.OnItemClickListener {
	// 获取现在活动的详细
	public static final int GET_MICEVENT_NOW_DETAIL = 0;
	// 获取过去活动的详细
	public static final int GET_MICEVENT_PAST_DETAIL = 3;
	// 感兴趣的数据请求
	public static final int SEND_MICEVENT_INTEREST = 1;
	// 参加的数据请求
	public static final int SEND_MICEVENT_JOIN = 2;
	/**
	 * Static, so all instances share it; accessToWeibo and shareToWeibo re-read it from
	 * AccessTokenKeeper before each use.
	 */
	public static Oauth2AccessToken accessToken;

	/**
	 * An empty value means init sends no request and loads nothing; for past events it is sent
	 * under the key eventReportId.
	 */
	private String eventId;// 活动的ID
	/**
	 * Read from the config item "sid" in init and sent with the now-detail, interest and join
	 * requests.
	 */
	private String sessionId;// 后台的session的ID号
	/**
	 * Any value other than "now" or "past" leaves the buttons without listeners and sends no
	 * request.
	 */
	private String where;// 区分是现在微活动的详情还是过去微活动的详情。
                         // now是现在，past是过去

	private ImageView back;// 返回
	private ImageView more;// 更多....

	/**
	 * Hidden once content is shown or loading fails; the dialog and cDialog locals in other
	 * methods are separate objects.
	 */
	private RelativeLayout dialog;// 正在加载数据的时候显示的dialog

	private ImageView img1;// 活动封面
	private TextView tv1;// 活动的标题
	private TextView tv2;// 活动的时间
	private TextView tv3;// 活动的地点
	private TextView tv4;// 活动的详细内容
	private GridView gridView;// 活动详情中的图片集合
	private View scrollView;// 活动详情的scrollview控件

	/**
	 * Hidden for past events, so interest and join can only be sent for current ones.
	 */
	private View view4;// 有关微活动的详情！，其中2个按钮的父布局容器
	private MicEventCustomButton btn1;// 感兴趣的按钮
	private MicEventCustomButton btn2;// 参加的按钮
	private TextView tv5;// 现场图片：标题

	/**
	 * Set by refresh from the server reply or by the setters from the database; onItemClick reads
	 * its image URLs.
	 */
	private MicEventDto dto;// 自定义的数据结构，用来接收数据
	private DBService db;

	/**
	 * handler shows a success toast for msg.what 1 and a failure toast for 0, and ignores other
	 * values.
	 */
	private final int SHARETOWEIBO_SUCCESS = 1;// 分享到微博成功的返回id
	private final int SHARETOWEIBO_FAIL = 0;// 未能成功的返回id
	/**
	 * True means dto came from the server. It is cleared before each offline fallback so the
	 * setters read from the database, and no shown code sets it back to true.
	 */
	private boolean flag = true;
	private ImageWorker mImageWorker;

	public MicEventDetailActivity() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered with MainService before init can queue its first Task.
		MainService.addActivity(this);
		setContentView(R.layout.layout_micevent_detail);
		init();
	}

	@Override
	public void init() {
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		more = (ImageView) findViewById(R.id.more);
		more.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title)).setText("活动详情");

		db = new DBService(this);
		// The session id is loaded once here and reused by every later request in this screen.
		sessionId = db.getConfigItem("sid");

		Intent intent = getIntent();
		eventId = intent.getStringExtra("eventId");
		// Precondition: the intent must carry "eventId", since toString is called on it here.
		Log.e("详情界面的eventid", eventId.toString());
		where = intent.getStringExtra("where");

		// Must run before the offline branches below, which call the setters, and those setters
		// use mImageWorker.loadBitmap.
		setImageCache();
		view4 = this.findViewById(R.id.layout4);

		scrollView = this.findViewById(R.id.scrollView);

		btn1 = (MicEventCustomButton) findViewById(R.id.button1);
		btn2 = (MicEventCustomButton) findViewById(R.id.button2);
		// Precondition: the intent must carry "where", since equals is called on it directly.
		if (where.equals("now")) {
			btn1.setImageResource(R.drawable.weihuodong_detail_interst);
			btn1.setTextViewText("感兴趣");
			btn1.setOnClickListener(this);

			btn2.setImageResource(R.drawable.weihuodong_detail_join);
			btn2.setTextViewText("参加");
			btn2.setOnClickListener(this);

		} else if (where.equals("past")) {
			view4.setVisibility(View.GONE);
		}

		dialog = (RelativeLayout) findViewById(R.id.dialog);

		img1 = (ImageView) findViewById(R.id.img1);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		// Field names and view ids differ: tv4 is the detail text bound to tv6, and tv5 is the
		// photos title bound to tv4.
		tv4 = (TextView) findViewById(R.id.tv6);
		tv5 = (TextView) findViewById(R.id.tv4);

		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setOnItemClickListener(this);

		if (!eventId.equals("") && where.equals("now")) {
			if (NetUtil.checkNet(this)) {
				// The fields are first serialized to JSON, then the same map is cleared and reused
				// to hold that JSON under the single key "data".
				HashMap<String, Comparable> map = new HashMap<String, Comparable>();
				map.put("command", "getEventNowDetail");
				map.put("sessionId", sessionId);
				map.put("eventId", eventId);
				String data = StringUtil.hashMapToJson(map);
				map.clear();
				map.put("data", data);
				Task task = new Task(Task.GET_MICEVENT_NOW_DETAIL, map);
				MainService.newTask(task);
			} else {
				// OfflineProcess hides both the overlay and the content, then setNowEvent("0")
				// loads the cached event of type "0" and makes the content visible again.
				flag = false;
				OfflineProcess();
				this.setNowEvent("0");
			}

		} else if (!eventId.equals("") && where.equals("past")) {
			if (NetUtil.checkNet(this)) {
				HashMap<String, Comparable> map = new HashMap<String, Comparable>();
				map.put("command", "getEventPastDetail");
				// Past detail sends the id as eventReportId and sends no sessionId.
				map.put("eventReportId", eventId);
				String data = StringUtil.hashMapToJson(map);
				map.clear();
				map.put("data", data);
				Task task = new Task(Task.GET_MICEVENT_PAST_DETAIL, map);
				MainService.newTask(task);
			} else {
				flag = false;
				OfflineProcess();
				// Past events are read offline with type "1", current ones with "0".
				this.setReviewEvent("1");
			}
		}
	}

	@Override
	public void refresh(Object... param) {
		try {
			// param[0] must be one of the GET_/SEND_ constants and param[1] its result. Any cast
			// or null failure in this method is caught and printed; the loading overlay is then
			// hidden and a toast shown.
			int operType = (Integer) param[0];
			Object obj = param[1];
			switch (operType) {
			case GET_MICEVENT_NOW_DETAIL:
				dto = (MicEventDto) obj;
				// A null dto from the server falls back to the database copy, just as the
				// no-network path in init does.
				if (dto != null) {
					this.setNowEvent("0");

				} else {
					flag = false;
					OfflineProcess();
					this.setNowEvent("0");
				}
				break;
			case SEND_MICEVENT_JOIN:
				String errInfo1 = (String) obj;
				// An empty string means success and sets the static IS_JOINED flag on
				// MicEventActivity; any other text is shown as the error and the unpressed image
				// comes back.
				if (errInfo1.equals("")) {
					Toast.makeText(this, "参加成功！", Toast.LENGTH_SHORT).show();
					MicEventActivity.IS_JOINED = true;
				} else {
					btn2.setImageResource(R.drawable.weihuodong_detail_join);
					Toast.makeText(this, errInfo1, Toast.LENGTH_SHORT).show();
				}
				break;
			case SEND_MICEVENT_INTEREST:
				String errInfo = (String) obj;
				// Same rule as join: empty means success and sets IS_INTEREST.
				if (errInfo.equals("")) {
					Toast.makeText(this, "感兴趣成功！", Toast.LENGTH_SHORT).show();
					MicEventActivity.IS_INTEREST = true;
				} else {
					btn1.setImageResource(R.drawable.weihuodong_detail_interst);
					Toast.makeText(this, errInfo, Toast.LENGTH_SHORT).show();
				}
				break;
			case GET_MICEVENT_PAST_DETAIL:
				dto = (MicEventDto) obj;
				if (dto != null) {
					this.setReviewEvent("1");
					// The reply is stamped with the requested id before its pictures are cached
					// through db.addPicList.
					dto.setId(eventId);
					if (dto.getImgUrls() != null) {
						for (int i = 0; i < dto.getImgUrls().length; i++) {
							// 判断图片是不是存在，如果不存在则去插入数据库
							if (db.isExitsPic(dto.getImgUrls()[i])) {
								db.addPicList(dto);
							}
						}
					}
					if (dialog.getVisibility() == View.VISIBLE) {
						dialog.setVisibility(View.GONE);
					}
					if (scrollView.getVisibility() == View.GONE) {
						scrollView.setVisibility(View.VISIBLE);
					}

				} else {
					flag = false;
					OfflineProcess();
					this.setReviewEvent("1");
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Reached on bad param types, a null error string, or any failure in the setters.
			e.printStackTrace();
			if (dialog.getVisibility() == View.VISIBLE) {
				dialog.setVisibility(View.GONE);
			}
			Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onClick(View v) {
		if (v == back) {// 返回按钮的监听器
			// finish comes first, then the transition override gives the left-to-right exit
			// animation.
			finish();
			overridePendingTransition(R.anim.noanim, R.anim.exit_lefttoright);
		} else if (v == btn1) {
			// The pressed image is set before the request is sent. It is restored at once when
			// offline, and by refresh only when the reply carries an error.
			btn1.setImageResource(R.drawable.weihuodong_detail_interst_press);
			if (NetUtil.checkNet(this)) {
				HashMap<String, Comparable> map = new HashMap<String, Comparable>();
				map.put("command", "sendInterest");
				map.put("sessionId", sessionId);
				map.put("eventId", eventId);
				String data = StringUtil.hashMapToJson(map);
				map.clear();
				map.put("data", data);
				Task task = new Task(Task.SEND_MICEVENT_INTEREST, map);
				MainService.newTask(task);
			} else {
				btn1.setImageResource(R.drawable.weihuodong_detail_interst);
				Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show();
			}
		} else if (v == btn2) {
			// Stored under both file and key "isTourist"; the value "1" opens the join
			// confirmation, and any other value opens the login/register dialog.
			String isTourist=SharedpreferenceUtil.getSharedpreferenceString(this,
					"isTourist", "isTourist");
			if (isTourist.equals("1")) {
				initJoinDialog();
			} else {
				initLoginDialog();
			}
		}
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(this, ObsBuildingIllustrateActivity.class);
		Bundle bundle = new Bundle();
		// Copied into an ArrayList so it can travel as a Serializable; with no dto the viewer gets
		// an empty list.
		ArrayList<String> imageurls = new ArrayList<String>();
		if (dto != null) {
			String imgurls[] = dto.getImgUrls();
			for (int i = 0; i < imgurls.length; i++) {
				imageurls.add(imgurls[i]);
			}
		}
		bundle.putSerializable("images", imageurls);
		// The tapped grid position tells the viewer which image to show first.
		bundle.putInt("first", position);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.enter_righttoleft, R.anim.noanim);
	}

	
	/**
	 * Hides the content as well as the overlay; the callers then run a setter, which shows the
	 * content again from the database copy.
	 */
	private void OfflineProcess() {
		if (dialog.getVisibility() == View.VISIBLE) {
			dialog.setVisibility(View.GONE);
		}
		if (scrollView.getVisibility() == View.VISIBLE) {
			scrollView.setVisibility(View.GONE);
		}
		Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show();
	}

	/*
	 * 按返回键做的动画
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.noanim, R.anim.exit_lefttoright);
	}

	/**
	 * 点击感兴趣
	 */
	private void initIntrestDialog() {

		// Shows only a confirm button that dismisses the dialog, and sends no request.
		final CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setPositiveBtnText("确定");
		dialog.setMessage("是否感兴趣？");
		dialog.clickPositive(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 参加
	 */
	private void initJoinDialog() {
		final CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setPositiveBtnText("确 定");
		dialog.setMessage("是否参加？");
		dialog.clickPositive(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pressed image is set on confirm; when offline it is restored right away,
				// otherwise refresh restores it only when the reply is an error.
				btn2.setImageResource(R.drawable.weihuodong_detail_join_press);
				// With an empty eventId no request is sent and the dialog just closes.
				if (!eventId.equals("")) {
					if (NetUtil.checkNet(MicEventDetailActivity.this)) {
						HashMap<String, Comparable> map = new HashMap<String, Comparable>();
						map.put("command", "joinEvent");
						map.put("sessionId", sessionId);
						map.put("eventId", eventId);
						String data = StringUtil.hashMapToJson(map);
						map.clear();
						map.put("data", data);
						Task task = new Task(Task.SEND_MICEVENT_JOIN, map);
						MainService.newTask(task);
					} else {
						btn2.setImageResource(R.drawable.weihuodong_detail_join);
						Toast.makeText(MicEventDetailActivity.this, "网络不给力!", Toast.LENGTH_SHORT).show();
					}
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * No listener is set on more in init; this public (View) signature is the form a layout
	 * onClick attribute calls.
	 */
	public void onclickMore(View target) {
		final CustomAlertDialog cDialog = new CustomAlertDialog(this);
		cDialog.setPositiveBtnText("分 享");
		cDialog.setMessage("是否分享到新浪微博？");
		cDialog.clickPositive(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				accessToWeibo();
				cDialog.dismiss();
			}
		});
		cDialog.show();

	}

	// 分享数据到新浪微博做的授权工作
	private void accessToWeibo() {
		accessToken = AccessTokenKeeper.readAccessToken(this);
		// Without a valid stored token, TokenActivity is started for result with request code 1,
		// and onActivityResult then continues with shareToWeibo.
		if (!accessToken.isSessionValid()) {
			Intent intent = new Intent(this, TokenActivity.class);
			startActivityForResult(intent, 1);
		} else {
			shareToWeibo();
		}
	}

	// 分享到微博
	private void shareToWeibo() {
		// 进行分享
		accessToken = AccessTokenKeeper.readAccessToken(this);
		// Re-reading picks up any token saved while TokenActivity ran; if it is still invalid,
		// only a toast is shown.
		if (!accessToken.isSessionValid()) {
			Toast.makeText(this, "您还没有取得新浪微博的授权！", Toast.LENGTH_SHORT)
					.show();
		} else {
			StatusesAPI statuse = new StatusesAPI(accessToken);
			// Built from the text on screen, so it shares whatever the views show at that moment.
			String content = "活动名称: [ " + tv1.getText().toString() + " ] ,时间:"
					+ tv2.getText().toString() + ",地点:"
					+ tv3.getText().toString() + " @ExampleHomes ";
			// The outcome reaches this activity only through handler.
			statuse.shareImgToWeiBo(accessToken, this, img1, content, handler);
		}
	}

	private void initLoginDialog() {

		final CustomLoginDialog cDialog = new CustomLoginDialog(this);

		cDialog.clickLogin(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cDialog.dismiss();
				Intent intent = new Intent(MicEventDetailActivity.this,
						UserLoginActivity.class);
				// CLEAR_TOP together with finish leaves the login screen in place of this one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.enter_righttoleft,
						R.anim.noanim);
				finish();
			}
		});

		cDialog.clickRegsiter(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cDialog.dismiss();
				Intent intent = new Intent(MicEventDetailActivity.this,
						UserRegisteredActivity.class);
				// The extra "flag" = "1" is passed to the registration screen; this screen stays
				// open underneath.
				intent.putExtra("flag", "1");
				startActivity(intent);
				overridePendingTransition(R.anim.enter_righttoleft,
						R.anim.noanim);
			}
		});
		cDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any request or result code, including cancelled authorization, and relies on
		// shareToWeibo's token check in that case.
		shareToWeibo();

	}

	// 分享之后，用handler处理所消息
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the thread that built this handler, so the toasts can be shown directly.
			switch (msg.what) {
			case SHARETOWEIBO_FAIL:
				Toast.makeText(MicEventDetailActivity.this, "分享失败!",
						Toast.LENGTH_SHORT).show();
				break;
			case SHARETOWEIBO_SUCCESS:
				Toast.makeText(MicEventDetailActivity.this, "分享成功!",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	private void setImageCache() {
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams();

		// The decode size is a quarter of screen width by a seventh of screen height; on a
		// 720×1280 screen that is about 180 by 182.
		cacheParams.reqHeight = Const.SCREENHEIGHT / 7;
		cacheParams.reqWidth = Const.SCREENWIDTH / 4;
		cacheParams.memoryCacheEnabled = true;
		// One eighth of the memory class, in bytes; a memory class of 64 gives 1024*1024*64/8 =
		// 8,388,608.
		cacheParams.memCacheSize = 1024 * 1024 * ImageCacheUtils
				.getMemoryClass(this) / 8;
		mImageWorker = ImageWorker.newInstance(this);
		// Stored under the key "MicEventDetailActivity".
		mImageWorker.addParams("MicEventDetailActivity", cacheParams);
	}

	/**
	 * 活动详情页面
	 * 
	 * @param type 离线时读取的活动类型
	 */
	private void setNowEvent(String type) {
		if (!flag) {
			// Offline path: the config item "rid" is parsed as an int to find the room, and the
			// room's name plus type select the cached event.
			String roomName = db.selectOneRoomDto(
					Integer.parseInt(db.getConfigItem("rid"))).getName();
			dto = db.getEvent(roomName, type);
			// Cached pictures are looked up by the fixed key "00" and the event id, then copied
			// into an array for the adapter.
			List<String> list = db.getPicList("00", dto.getId());

			String[] imgUrls = new String[list.size()];

			for (int i = 0; i < list.size(); i++) {
				imgUrls[i] = list.get(i);
			}

			dto.setImgUrls(imgUrls);
		}

		// Precondition: getLogo and getAddress must not be null, since equals is called on them.
		if (!dto.getLogo().equals("")) {
			mImageWorker.loadBitmap(dto.getLogo(), img1);
		}

		tv1.setText(dto.getTitle());

		if (dto.getBeginTime() != null && dto.getEndTime() != null
				&& !dto.getBeginTime().equals("")
				&& !dto.getEndTime().equals("")) {
			// Both times are cut with subString(…, 5, 16) and then passed to reString(…, 2, 3,
			// "/") before being joined with " - "; if either time is missing, tv2 keeps its layout
			// text.
			String startTime = StringUtil.subString(dto.getBeginTime(), 5, 16);
			String endTime = StringUtil.subString(dto.getEndTime(), 5, 16);

			tv2.setText(StringUtil.reString(startTime, 2, 3, "/") + " - "
					+ StringUtil.reString(endTime, 2, 3, "/"));
		}

		if (!dto.getAddress().equals("")) {
			tv3.setText(dto.getAddress());
		}

		if (dto.getDetail() != null && !dto.getDetail().equals("")) {
			tv4.setText(dto.getDetail());
		}

		// With no images, both the photos title and the grid are hidden; setReviewEvent hides only
		// the title.
		if (dto.getImgUrls() == null || dto.getImgUrls().length == 0) {
			if (tv5.getVisibility() == View.VISIBLE) {
				tv5.setVisibility(View.GONE);
			}
			if (gridView.getVisibility() == View.VISIBLE) {
				gridView.setVisibility(View.GONE);
			}
		} else {
			MicEventDetailGridViewAdapter adapter = new MicEventDetailGridViewAdapter(
					this, dto.getImgUrls());
			gridView.setAdapter(adapter);
		}

		if (dialog.getVisibility() == View.VISIBLE) {
			dialog.setVisibility(View.GONE);
		}

		// This shows the content again after OfflineProcess hid it.
		if (scrollView.getVisibility() == View.GONE) {
			scrollView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 往期活动详情页面
	 * 
	 * @param type 离线时读取的活动类型
	 */
	private void setReviewEvent(String type) {
		if (!flag) {
			String roomName = db.selectOneRoomDto(
					Integer.parseInt(db.getConfigItem("rid"))).getName();
			// Unlike the current-event path, the past lookup also filters by eventId.
			dto = db.getEventPast(roomName, type, eventId);
			List<String> list = db.getPicList("00", dto.getId());

			String[] imgUrls = new String[list.size()];

			for (int i = 0; i < list.size(); i++) {
				imgUrls[i] = list.get(i);
			}

			dto.setImgUrls(imgUrls);
		}

		// Only checked after the offline block, so this guard covers just the online case.
		if (dto != null) {
			if (!dto.getLogo().equals("")) {
				mImageWorker.loadBitmap(dto.getLogo(), img1);
			}

			tv1.setText(dto.getTitle());

			// Past events show only a publish time, formatted the same way as the current-event
			// times.
			if (dto.getPubTime() != null) {
				String pubTime = StringUtil.subString(dto.getPubTime(), 5, 16);
				tv2.setText(StringUtil.reString(pubTime, 2, 3, "/"));
			}

			if (!dto.getAddress().equals("")) {
				tv3.setText(dto.getAddress());
			}

			if (dto.getDetail() != null && !dto.getDetail().equals("")) {
				tv4.setText(dto.getDetail());
			}

			if (dto.getImgUrls() == null || dto.getImgUrls().length == 0) {
				if (tv5.getVisibility() == View.VISIBLE) {
					tv5.setVisibility(View.GONE);
				}
			} else {
				MicEventDetailGridViewAdapter adapter = new MicEventDetailGridViewAdapter(
						this, dto.getImgUrls());
				gridView.setAdapter(adapter);
			}

			if (dialog.getVisibility() == View.VISIBLE) {
				dialog.setVisibility(View.GONE);
			}

			if (scrollView.getVisibility() == View.GONE) {
				scrollView.setVisibility(View.VISIBLE);
			}
		}
	}
}
