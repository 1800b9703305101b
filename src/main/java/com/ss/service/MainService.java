/*
 * Runs queued Task objects one at a time on a background thread and hands each result to the
 * screen that asked for it. Callers append a Task with the static newTask. The thread started in
 * onCreate polls the shared allTask list every 100 ms and passes the head task to doTask. doTask
 * makes the matching DataService call and posts the result as a Message whose what is the task ID.
 * The Handler then looks up the target activity in the static allActivity registry by class name
 * and calls its IBaseActivity.refresh, so results reach only activities that addActivity has put
 * in the registry.
 */
package com.ss.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.ss.view.AreaChooseActivity;
import com.ss.view.CityChooseActivity;
import com.ss.view.CommunityActivity;
import com.ss.view.ConfigActivity;
import com.ss.view.ConfigUserFeedbackActivity;
import com.ss.view.Customer2Activity;
import com.ss.view.CustomerActivity;
import com.ss.view.IBaseActivity;
import com.ss.view.IdentifyChooseActivity;
import com.ss.view.LoadingActivity;
import com.ss.view.MainActivity;
import com.ss.view.MicEventActivity;
import com.ss.view.MicEventDetailActivity;
import com.ss.view.ObsBuildingActivity;
import com.ss.view.ObsBuildingReviewActivity;
import com.ss.view.PayCostActivity;
import com.ss.view.ProNotfiContentActivity;
import com.ss.view.ProNotificationActivity;
import com.ss.view.ProgressActivity;
import com.ss.view.TelActivity;
import com.ss.view.UserLoginActivity;
import com.ss.view.UserRegistered02Activity;
import com.ss.view.UserRegisteredActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 服务类（所有任务提交到这里）
 *
 */

public class MainService extends Service implements Runnable {
	
	// 所有任务
	public static List<Task> allTask = new CopyOnWriteArrayList<Task>();
	
	/**
	 * Registry of live screens that getActivityByName searches when a result arrives; addActivity
	 * replaces an earlier entry of the same class, so the newest instance sits last.
	 */
	public static ArrayList<Activity> allActivity = new ArrayList<Activity>();
	
	// 线程是否终止
	public boolean isrun = false;
	
	private static final String TAG = "MAINSERVICE";
	
	/**
	 * Worker thread that executes run(); created and started in onCreate.
	 */
	Thread thread = null;

	/**
	 * Callable from any thread without locking. Tasks are appended at the end and the worker
	 * always takes index 0, so they run one by one in submission order; the copy-on-write list
	 * keeps an add from another thread from disturbing the worker's size() and get(0).
	 */
	public static void newTask(Task task) {
		allTask.add(task);
	}
	
	/**
	 * 创建Service的时候调用
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// isrun has to be true before start(), or the new thread could test it, see false and
		// return at once.
		isrun = true;
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void onRebind(Intent intent) {
		thread.start();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Returning false tells Android not to call onRebind when clients bind again later.
		return false;
	}

	@Override
	public void onDestroy() {
		// The loop tests isrun only at the top of each pass, so a task already inside doTask
		// finishes and the current 100 ms sleep ends before the thread exits.
		isrun = false;
		super.onDestroy();
	}

	/**
	 * 执行任务线程
	 */
	@Override
	public void run() {
		while (isrun) {
			// The outer catch keeps the worker loop alive whatever one pass throws; doTask also
			// catches its own exceptions.
			try {
				/**
				 * 每隔0.1秒查看有无任务，如果有则取出来执行
				 */
				synchronized (allTask) {
					// Each pass runs one task, then sleeps 100 ms. With five tasks queued, the
					// fifth starts after four sleeps, about 400 ms, plus the time the first four
					// DataService calls take.
					if (allTask.size() > 0) {
						// The DataService call runs here on the worker thread while the allTask
						// lock is held; doTask removes the task itself after posting its result.
						doTask(allTask.get(0));
						Log.i(TAG, "starting.....");
					}
				}
				try {
					// The sleep happens outside the synchronized block, so other code locking
					// allTask can get in between passes.
					Thread.sleep(100);// 0.1秒后再查
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Returns no binder, so clients get no bound interface; work enters through the static
		// newTask instead.
		return null;
	}

	/**
	 * 根据ID分配所给任务
	 * 
	 * @param mTask
	 */
	public void doTask(Task mTask) {
		/**
		 * 用于告知任务处理完成
		 */
		Message mess = hand.obtainMessage();
		// The task ID doubles as the Message code, and handleMessage routes on the same constant.
		// A new ID needs a case in both switches, or its result reaches no screen.
		mess.what = mTask.getTaskID();
		try {
			// An ID with no case here leaves obj null; the message is still sent and the task
			// still removed.
			switch (mTask.getTaskID()) {
			/**
			 * 获取服务器版本号 有参数 Task
			 */
			case Task.GET_SERVICE_VERSION:
				// Each case makes one blocking DataService call and stores whatever it returns as
				// the message payload.
				mess.obj = DataService.getServerVerCode(mTask);
				break;
			/**
			 * 登陆 有参数 Task
			 */
			case Task.LOGIN_USER:
				mess.obj = DataService.login(mTask);
				break;
				/**
			 * 注册 有参数 Task
			 */
				case Task.REGISTER_USER:
					mess.obj = DataService.regist(mTask);
					break;
			/**
			 * 注册 有参数 Task
			 */
			case Task.LOGIN_PASSWORD:
				mess.obj = DataService.regist(mTask);
				break;
			/**
			 * 登录2 有参数 Task
			 */
			case Task.LOGIN_USER_02:
				// Same DataService call as LOGIN_USER; only the ID differs, and that ID sends the
				// result to UserRegistered02Activity instead of UserLoginActivity.
				mess.obj = DataService.login(mTask);
				break;
			/**
			 * 获取新的房子列表 有参数 MAP
			 */
			case Task.GET_ESTATE_LIST:
				mess.obj = DataService.getRoomList(mTask);
				break;
			/**
			 * 发送选择的房子 有参数 Task
			 */
			case Task.SEND_SELECTED_ESTATE:
				mess.obj = DataService.sendSelectedRoom(mTask);
				break;
			/**
			 * 获取消息的细节 有参数 MAP
			 */
			case Task.GET_NOTIFICATION_ALL:
				mess.obj = DataService.getNotificationAll(mTask);
				break;
			/**
			 * 获取一条消息 有参数 MAP
			 */
			case Task.GET_ONE_NOTIFICATION:
				mess.obj = DataService.getOneNotification(mTask);
				break;
			/**
			 * 获取物业费外圈 有参数 MAP
			 */
			case Task.GET_PAYMENT_BASE:
				mess.obj = DataService.getPaymentBase(mTask);
				break;
			/**
			 * 获取物业费内圈 新进度 有参数 MAP
			 */
			case Task.GET_FEEPROGRESS_NEW:
				mess.obj = DataService.getFeeProgress(mTask);
				break;
			/**
			 * 获取装修进度信息(新) 有参数 MAP
			 */
			case Task.GET_PROGRESS_NEW:
				mess.obj = DataService.getProgress(mTask);
				break;
			/**
			 * 发送推荐信息
			 */
			case Task.SEND_REGERERED_INFORMATION:
				mess.obj = DataService.sendReferedInformation(mTask);
				break;
			/**
			 * 接收推荐信息
			 */
			case Task.GET_REGERERED_INFORMATION:
				mess.obj = DataService.getReferedInformation(mTask);
				break;
				/**
				 * 获取正在进行的麦克活动信息
				 */
			case Task.GET_MICEVENT_NOW:
				mess.obj = DataService.getMicEventNow(mTask);
				break;
			/**
			 * 获取正在进行的麦克活动详细内容
			 */
			case Task.GET_MICEVENT_NOW_DETAIL:
				mess.obj = DataService.getEventNowDetail(mTask);
				break;
			/**
			 * sendMicEventInterest
			 */
			case Task.SEND_MICEVENT_INTEREST:
				mess.obj = DataService.sendMicEventInterest(mTask);
				break;
			case Task.SEND_MICEVENT_JOIN:
				mess.obj = DataService.sendMicEventJoin(mTask);
				break;
			case Task.GET_MICEVENT_PAST:
				mess.obj = DataService.getMicEventPast(mTask);
				break;
			case Task.GET_MICEVENT_PAST_DETAIL:
				mess.obj = DataService.getEventPastDetail(mTask);
				break;
			case Task.GET_CUSTOMER_AWARDDETAIL:
				mess.obj = DataService.getRecommendAward(mTask);
				break;
			case Task.GET_CITY_INFORMATION:
				mess.obj = DataService.getAllCity(mTask);
				break;
			case Task.LOGOUT_USER:
				mess.obj = DataService.logout(mTask);
				break;
			case Task.SEND_SELECTED_ESTATE_NEW:
				// Same call as SEND_SELECTED_ESTATE, but the result goes to AreaChooseActivity
				// rather than CommunityActivity because the message code differs.
				mess.obj = DataService.sendSelectedRoom(mTask);
				break;
			case Task.SEND_FEED_BACK:
				mess.obj = DataService.sendFeedback(mTask);
				break;
			case Task.SET_IDENTIFYNO:
				mess.obj = DataService.setIdentifyNo(mTask);
				break;
			case Task.GET_UNREAD_COUNT:
				mess.obj = DataService.getUnreadCount(mTask);
				break;
			case Task.GET_AGREEMENT:
				mess.obj = DataService.getAgreement(mTask);
				break;
			case Task.GET_AREACHOOSE_INFORMATION:
				mess.obj = DataService.getEstateList(mTask);
				break;
			case Task.IDENTIFY_LOGIN_USER:
				// A third ID for login; its result is routed to IdentifyChooseActivity.
				mess.obj = DataService.login(mTask);
				break;
			case Task.GET_BROCHURE:
				mess.obj = DataService.getBrochure(mTask);
				break;
			case Task.GET_BROCHURE_AREA:
				mess.obj = DataService.getBrochureArea(mTask);
				break;
			case Task.SEND_FAVOR:
				mess.obj = DataService.sendFavor(mTask);
				break;
			case Task.SET_COMMENT:
				mess.obj = DataService.setComment(mTask);
				break;
			case Task.GET_COMMENT:
				mess.obj = DataService.getComment(mTask);
				break;
			case Task.GET_TELE_INFO_LIST:
				mess.obj = DataService.getTeleInfoList(mTask);
				break;
			}

			// 发送消息至Handler
			hand.sendMessage(mess);
			// remove(Object) uses Task's inherited identity equals, so it drops this exact
			// instance. Because it follows sendMessage, the task stays in allTask until its result
			// is already queued for the Handler.
			allTask.remove(mTask);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 接收消息并调用UI根据返回内容刷新
	 */
	private Handler hand = new Handler() {
		// The Handler was built while the service object was constructed, which Android does on
		// the main thread, so handleMessage and every refresh call run there, not on the worker.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The first argument of refresh tells one activity which result it is receiving. For
			// example, PayCostActivity gets 0 for GET_PAYMENT_BASE and 1 for GET_FEEPROGRESS_NEW.
			// A new case must use a code the target activity expects. The lookup gives null when
			// the activity is not registered, and then the result is dropped; the cast requires the
			// activity to implement IBaseActivity.
			switch (msg.what) {
			case Task.IDENTIFY_LOGIN_USER:
				IBaseActivity im30 = (IBaseActivity) getActivityByName("IdentifyChooseActivity");
				if (im30 != null) im30.refresh(IdentifyChooseActivity.IDENTIFY_LOGIN_USER, msg.obj);
				break;
			case Task.GET_SERVICE_VERSION:
				// LoadingActivity receives two results, GET_SERVICE_VERSION and SET_IDENTIFYNO,
				// told apart only by the first refresh argument.
				IBaseActivity im0 = (IBaseActivity) getActivityByName("LoadingActivity");
				if (im0 != null) im0.refresh(LoadingActivity.GET_SERVICE_VERSION, msg.obj);
				break;
			case Task.LOGIN_USER:
				IBaseActivity im1 = (IBaseActivity) getActivityByName("UserLoginActivity");
				if (im1 != null) im1.refresh(UserLoginActivity.LOGIN_USER, msg.obj);
				break;
			case Task.LOGIN_PASSWORD:
				// Shares UserLoginActivity with LOGIN_USER; the activity-side code separates the
				// two.
				IBaseActivity im2 = (IBaseActivity) getActivityByName("UserLoginActivity");
				if (im2 != null) im2.refresh(UserLoginActivity.LOGIN_PASSWORD, msg.obj);
				break;
			case Task.REGISTER_USER:
				IBaseActivity im3 = (IBaseActivity) getActivityByName("UserRegisteredActivity");
				if (im3 != null) im3.refresh(UserRegisteredActivity.REGISTER_USER, msg.obj);
				break;
			case Task.LOGIN_USER_02:
				IBaseActivity im4 = (IBaseActivity) getActivityByName("UserRegistered02Activity");
				if (im4 != null) im4.refresh(UserRegistered02Activity.LOGIN_USER_02, msg.obj);
				break;
			case Task.GET_ESTATE_LIST:
				IBaseActivity im5 = (IBaseActivity) getActivityByName("CommunityActivity");
				if (im5 != null) im5.refresh(CommunityActivity.GET_ESTATE_LIST, msg.obj);
				break;
			case Task.SEND_SELECTED_ESTATE:
				// CommunityActivity receives both the estate list and the selected-estate reply.
				IBaseActivity im6 = (IBaseActivity) getActivityByName("CommunityActivity");
				if (im6 != null) im6.refresh(CommunityActivity.SEND_SELECTED_ESTATE, msg.obj);
				break;
			case Task.GET_NOTIFICATION_ALL:
				IBaseActivity im7 = (IBaseActivity) getActivityByName("ProNotificationActivity");
				if (im7 != null) im7.refresh(ProNotificationActivity.GET_NOTIFICATION_ALL, msg.obj);
				break;
			case Task.GET_ONE_NOTIFICATION:
				IBaseActivity im8 = (IBaseActivity) getActivityByName("ProNotfiContentActivity");
				if (im8 != null) im8.refresh(ProNotfiContentActivity.GET_ONE_NOTIFICATION, msg.obj);
				break;
			case Task.GET_PAYMENT_BASE:
				IBaseActivity im9 = (IBaseActivity) getActivityByName("PayCostActivity");
				if (im9 != null) im9.refresh(PayCostActivity.GET_PAYMENT_BASE, msg.obj);
				break;
			case Task.GET_FEEPROGRESS_NEW:
				IBaseActivity im10 = (IBaseActivity) getActivityByName("PayCostActivity");
				if (im10 != null) im10.refresh(PayCostActivity.GET_FEEPROGRESS_NEW, msg.obj);
				break;
			case Task.GET_PROGRESS_NEW:
				IBaseActivity im11 = (IBaseActivity) getActivityByName("ProgressActivity");
				if (im11 != null) im11.refresh(ProgressActivity.GET_PROGRESS, msg.obj);
				break;
			/**
			 * 发送推荐信息
			 */
			case Task.SEND_REGERERED_INFORMATION:
				IBaseActivity im12 = (IBaseActivity) getActivityByName("Customer2Activity");
				if (im12 != null) im12.refresh(Customer2Activity.SEND_REGERERED_INFORMATION, msg.obj);
				break;
			case Task.GET_REGERERED_INFORMATION:
				IBaseActivity im13 = (IBaseActivity) getActivityByName("Customer2Activity");
				if (im13 != null) im13.refresh(Customer2Activity.GET_REGERERED_INFORMATION, msg.obj);
				break;
				/**
				 * 获取正在进行的麦克活动信息
				 */
			case Task.GET_MICEVENT_NOW:
				IBaseActivity im14 = (IBaseActivity) getActivityByName("MicEventActivity");
				if (im14 != null) im14.refresh(MicEventActivity.GET_MICEVENT_NOW, msg.obj);
				break;
			case Task.GET_MICEVENT_NOW_DETAIL:
				// MicEventDetailActivity receives four results (now detail, interest, join and
				// past detail), told apart only by the first refresh argument.
				IBaseActivity im15 = (IBaseActivity) getActivityByName("MicEventDetailActivity");
				if (im15 != null) im15.refresh(MicEventDetailActivity.GET_MICEVENT_NOW_DETAIL, msg.obj);
				break;
			case Task.SEND_MICEVENT_INTEREST:
				IBaseActivity im16 = (IBaseActivity) getActivityByName("MicEventDetailActivity");
				if (im16 != null) im16.refresh(MicEventDetailActivity.SEND_MICEVENT_INTEREST, msg.obj);
				break;
			case Task.SEND_MICEVENT_JOIN:
				IBaseActivity im17 = (IBaseActivity) getActivityByName("MicEventDetailActivity");
				if (im17 != null) im17.refresh(MicEventDetailActivity.SEND_MICEVENT_JOIN, msg.obj);
				break;
			case Task.GET_MICEVENT_PAST:
				IBaseActivity im18 = (IBaseActivity) getActivityByName("MicEventActivity");
				if (im18 != null) im18.refresh(MicEventActivity.GET_MICEVENT_PAST, msg.obj);
				break;
			case Task.GET_MICEVENT_PAST_DETAIL:
				IBaseActivity im19 = (IBaseActivity) getActivityByName("MicEventDetailActivity");
				if (im19 != null) im19.refresh(MicEventDetailActivity.GET_MICEVENT_PAST_DETAIL, msg.obj);
				break;
			case Task.GET_CUSTOMER_AWARDDETAIL:
				IBaseActivity im20 = (IBaseActivity) getActivityByName("CustomerActivity");
				if (im20 != null) im20.refresh(CustomerActivity.GET_CUSTOMER_AWARDDETAIL, msg.obj);
				break;
			case Task.GET_CITY_INFORMATION:
				IBaseActivity im21 = (IBaseActivity) getActivityByName("CityChooseActivity");
				if (im21 != null) im21.refresh(CityChooseActivity.GET_CITY_INFORMATION, msg.obj);
				break;
			case Task.LOGOUT_USER:
				IBaseActivity im22 = (IBaseActivity) getActivityByName("ConfigActivity");
				if (im22 != null) im22.refresh(ConfigActivity.LOGOUT_USER, msg.obj);
				break;
			case Task.SEND_SELECTED_ESTATE_NEW:
				IBaseActivity im23 = (IBaseActivity) getActivityByName("AreaChooseActivity");
				if (im23 != null) im23.refresh(AreaChooseActivity.SEND_SELECTED_ESTATE_NEW, msg.obj);
				break;
			case Task.SEND_FEED_BACK:
				IBaseActivity im24 = (IBaseActivity) getActivityByName("ConfigUserFeedbackActivity");
				if (im24 != null) im24.refresh(ConfigUserFeedbackActivity.SEND_FEED_BACK, msg.obj);
				break;
			case Task.SET_IDENTIFYNO:
				IBaseActivity im26 = (IBaseActivity) getActivityByName("LoadingActivity");
				if (im26 != null) im26.refresh(LoadingActivity.SET_IDENTIFYNO, msg.obj);
				break;
			case Task.GET_UNREAD_COUNT:
				IBaseActivity im27 = (IBaseActivity) getActivityByName("MainActivity");
				if (im27 != null) im27.refresh(MainActivity.GET_UNREAD_COUNT, msg.obj);
				break;
			case Task.GET_AGREEMENT:
				IBaseActivity im28 = (IBaseActivity) getActivityByName("UserRegisteredActivity");
				if (im28 != null) im28.refresh(UserRegisteredActivity.GET_AGREEMENT, msg.obj);
				break;
			case Task.GET_AREACHOOSE_INFORMATION:
				IBaseActivity im29 = (IBaseActivity) getActivityByName("AreaChooseActivity");
				if (im29 != null) im29.refresh(AreaChooseActivity.GET_AREACHOOSE_INFORMATION, msg.obj);
				break;
				case Task.GET_BROCHURE:
					// ObsBuildingActivity receives three results: brochure, brochure area and
					// favor.
					IBaseActivity im50 = (IBaseActivity) getActivityByName("ObsBuildingActivity");
					if (im50 != null) im50.refresh(ObsBuildingActivity.GET_BROCHURE, msg.obj);
					break;
				case Task.GET_BROCHURE_AREA:
					IBaseActivity im51 = (IBaseActivity) getActivityByName("ObsBuildingActivity");
					if (im51 != null) im51.refresh(ObsBuildingActivity.GET_BROCHURE_AREA, msg.obj);
					break;
				case Task.SEND_FAVOR:
					IBaseActivity im52 = (IBaseActivity) getActivityByName("ObsBuildingActivity");
					if (im52 != null) im52.refresh(ObsBuildingActivity.SEND_FAVOR, msg.obj);
					break;
				case Task.SET_COMMENT:
					IBaseActivity im53 = (IBaseActivity) getActivityByName("ObsBuildingReviewActivity");
					if (im53 != null) im53.refresh(ObsBuildingReviewActivity.SET_COMMENT, msg.obj);
					break;
				case Task.GET_COMMENT:
					IBaseActivity im54 = (IBaseActivity) getActivityByName("ObsBuildingReviewActivity");
					if (im54 != null) im54.refresh(ObsBuildingReviewActivity.GET_COMMENT, msg.obj);
					break;
				case Task.GET_TELE_INFO_LIST:
					IBaseActivity im55 = (IBaseActivity) getActivityByName("TelActivity");
					if (im55 != null) im55.refresh(TelActivity.GET_TELE_INFO_LIST, msg.obj);
					break;
			}
		}
	};

	/**
	 * Matches when the full class name contains "." + name, and the first match in list order
	 * wins. For "PayCostActivity", ".PayCostActivity" is found at index 11 of
	 * "com.ss.view.PayCostActivity". The name has to start right after a dot, so "CostActivity"
	 * does not find that class. Returns null when nothing matches, which every Handler case checks
	 * before calling refresh.
	 */
	public static Activity getActivityByName(String name) {
		Iterator it = allActivity.iterator();
		while (it.hasNext()) {
			Activity mActivity = (Activity) it.next();
			if (mActivity.getClass().getName().indexOf("." + name) >= 0) {
				return mActivity;
			}
		}
		return null;
	}

	/**
	 * Compares full class names such as "com.ss.view.MainActivity", so a reopened screen replaces
	 * its older instance instead of adding a second entry.
	 */
	public static synchronized void addActivity(Activity activity) {
		String className = activity.getClass().getName();// 得到这个activity的类名
		Iterator it = allActivity.iterator();
		int i = 0;// 数组下标
		/* 判断有没有已经存在的这个activity */
		while (it.hasNext()) {
			Activity existActivity = (Activity) it.next();
			if (existActivity.getClass().getName().indexOf(className) >= 0) {
				// Removing by index and breaking at once matters: advancing this iterator after
				// the list changed would throw ConcurrentModificationException.
				allActivity.remove(i);
				break;
			}
			i++;
		}
		// Appended after any removal, so the newest instance ends up last in the list.
		allActivity.add(activity);// 添加进allActivity
	}

	/**
	 * Takes a short class name. The activity to finish is looked up first with getActivityByName's
	 * dotted match, while the loop below removes the first entry whose class name contains the
	 * name anywhere. When nothing matches, nothing is removed or finished.
	 */
	public static synchronized void finishActivity(String className) {
		/*
		 * 传进来Activity的名字，判断allActivity中有没有这个activity，有就删除并finish掉
		 */
		Activity activity=getActivityByName(className);
		
		Iterator it = allActivity.iterator();
		int i = 0;// 数组下标
		/* 判断有没有已经存在的这个activity */
		while (it.hasNext()) {
			Activity existActivity = (Activity) it.next();
			if (existActivity.getClass().getName().indexOf(className) >= 0) {
				allActivity.remove(i);
				break;
			}
			i++;
		}
		// finish() comes after the registry entry is gone, so a result arriving later for this
		// class finds no registered instance.
		if (activity != null) {
			activity.finish();
		}
	}
}
