/*
 * Splash screen that starts the background service, records this device's ID, prepares the local
 * database and picks the next screen. It then registers the device with the server or checks for a
 * newer version before leaving. Control passes from onCreate to enterMainHandler, which sets the
 * shared intent field and queues a Task with MainService.newTask. Results come back through
 * refresh, keyed by the same codes. The update path runs doNewVersionUpdate, then downFile, down
 * and update, and shares the static progressDialog and handler with refreshProgress.
 */
package com.ss.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.ss.control.Pdialog;
import com.ss.dto.UserDto;
import com.ss.dto.VersionDto;
import com.ss.service.DBService;
import com.ss.service.DataBaseHelper;
import com.ss.service.MainService;
import com.ss.service.PushService;
import com.ss.service.Task;
import com.ss.util.Const;
import com.ss.util.NetUtil;
import com.ss.util.ScreenUtil;
import com.ss.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/***
 * 程序进入口 处理逻辑，引导到相应的地方
 * */
public class LoadingActivity extends Activity  implements IBaseActivity {	
	// 获取服务器的android版的版本号
	public static final int GET_SERVICE_VERSION = 0;
	//上传设备号
	public static final int SET_IDENTIFYNO = 1; 
	/**
	 * Created in onCreate before the animation starts, so enterMainHandler and refresh can read
	 * the config items "dbversion", "sid", "rid" and "deviceId".
	 */
	private DBService dbservice = null;
	/**
	 * Set in onCreate from the "isTourist" preferences; any stored value other than "0" gives 1.
	 */
	private int isTourist;// 区分用户是游客，还是注册用户，1为游客，0为注册用户
	/**
	 * Static so refreshProgress can reach it; each downFile call replaces it with a new dialog.
	 */
	private static ProgressDialog progressDialog;
	/**
	 * Used to run dialog updates posted from the download thread back on the thread that created
	 * it.
	 */
	private static Handler handler = new Handler();
	/**
	 * Latest server version result; doNewVersionUpdate reads its version and update text.
	 */
	private VersionDto dto;
	private Dialog vDialog;
	/**
	 * Destination screen chosen by enterMainHandler; started later by refresh, the update dialogs
	 * or the back-key dialog, and null until the handler has run.
	 */
	private Intent intent;
	/**
	 * ANDROID_ID, sent as identifyNo and stored as the "deviceId" config item once the server
	 * accepts it.
	 */
	private String mDeviceID;
	private Pdialog pdialog;
	
	@Override
	public void init() {
		Intent service = new Intent(this, MainService.class);
		startService(service);
	}

	@Override
	public void refresh(Object... param) {
		try {
			// param[0] is the operation code and param[1] the result object, possibly null; any
			// exception, such as a wrong type or a short array, is printed and leaves the loading
			// screen showing.
			int operType = (Integer) param[0];
			Object obj = param[1];
				switch (operType) {
				case GET_SERVICE_VERSION: //获取服务器的安卓版版本号
					if (null != obj) {
						dto = (VersionDto) obj;
						Float cCode = Float.valueOf(NetUtil.getVerName(
								"com.ss.view", LoadingActivity.this));
						// Both sides are compared as floats, e.g. server "2.1" against local "2.0"
						// gives 2.1 > 2.0, so the update dialog appears.
						if (Float.valueOf(dto.getVersion()) > cCode) { //客户端版本号与服务器的版本号对比
							// 0 allows a later update, 1 forces it; any other value shows no
							// dialog.
							doNewVersionUpdate(dto.getURL(),
									Integer.parseInt(dto.getForceUpdate()));// 更新apk
						} else {
							startActivity(intent);
							overridePendingTransition(R.anim.roll_up, R.anim.roll);
							LoadingActivity.this.finish();
						}
					} else {
						// No version info means the chosen screen opens directly.
						startActivity(intent);
						overridePendingTransition(R.anim.roll_up, R.anim.roll);
						LoadingActivity.this.finish();
					}
					break;
				case SET_IDENTIFYNO:
					UserDto dto = (UserDto) obj;
					if (dto != null) {
						if ("1".equals(dto.getSuccess())) {
							// Storing the ID makes later launches skip registration and go
							// straight to the version check.
							dbservice.modifyConfigItem("deviceId", mDeviceID); //更新设备号
							if (NetUtil.checkNet(LoadingActivity.this)) {
								//检测版本号是否需要更新
								HashMap<String, String> hashMap = new HashMap<String, String>();
								hashMap.put("command", "getAndroidVersion");
								String json = StringUtil.hashMapToJson(hashMap);
								hashMap.clear();
								hashMap.put("data",json);
								Task task = new Task(Task.GET_SERVICE_VERSION, hashMap);
								// This second task is queued only after registration succeeds, so
								// registration always comes before the version check.
								MainService.newTask(task);
							} else {
								Toast.makeText(LoadingActivity.this, "网络不给力!", Toast.LENGTH_LONG).show();
							}
						} else if ("0".equals(dto.getSuccess())) {
							// Any success value other than "1" or "0" does nothing, leaving the
							// loading screen showing.
							Toast.makeText(LoadingActivity.this, dto.getMessage(), Toast.LENGTH_SHORT).show();
							ExitDialog();
						}
					}else {
						// A null registration result is treated as a network failure.
						ExitDialog();
					}
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Handles the single message sent when the splash animation starts; it picks the destination
	 * first, then the network step.
	 */
	public Handler enterMainHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String versionstr = dbservice.getConfigItem("dbversion");
			// A null "dbversion" means no database exists yet, so a shortcut and the database are
			// created before routing by "sid" and "rid".
			if (versionstr == null) { 		//无数据库的进行如下内容
				// 为应用创建快捷方式
				createIcon();
				DataBaseHelper helper = new DataBaseHelper(getApplicationContext());
				try {
					helper.createDataBase();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// "sid" of "0" leads to identity choice, "rid" of "0" leads to city choice,
				// otherwise to the main screen.
				if (dbservice.getConfigItem("sid").equals("0")) { //去身份页面
					LoadingActivity.this.intent = new Intent(LoadingActivity.this,
							IdentifyChooseActivity.class);
				} else if(dbservice.getConfigItem("rid").equals("0")){//去城市页面
					LoadingActivity.this.intent = new Intent(LoadingActivity.this,
							CityChooseActivity.class);
				}else {
					LoadingActivity.this.intent = new Intent(LoadingActivity.this,
							MainActivity.class);
				}

			} // 有数据库的进行如下内容
			else if (versionstr.equals("1.0")) {
				// Version "1.0" copies the database over before routing; isTourist is only ever 0
				// or 1, so intent is always set.
				DataBaseHelper helper = new DataBaseHelper(LoadingActivity.this);
				try {
					helper.copyDataBase();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (isTourist == 0) {
					LoadingActivity.this.intent = new Intent(LoadingActivity.this,
							IdentifyChooseActivity.class);
				} else if (isTourist == 1) {
					LoadingActivity.this.intent = new Intent(LoadingActivity.this,
							MainActivity.class);
				}
			} else {

				if (isTourist == 0) {
					LoadingActivity.this.intent = new Intent(LoadingActivity.this,
							IdentifyChooseActivity.class);
				} else {
					LoadingActivity.this.intent = new Intent(LoadingActivity.this,
							MainActivity.class);
				}
			}
			// Four cases by network and whether "deviceId" is still "0": offline and unregistered
			// exits, online and unregistered registers, online and registered checks the version,
			// offline and registered shows a toast and opens the screen.
			if (!NetUtil.checkNet(LoadingActivity.this) && "0".equals(dbservice.getConfigItem("deviceId"))) {
				ExitDialog();
			} else if (NetUtil.checkNet(LoadingActivity.this) && "0".equals(dbservice.getConfigItem("deviceId"))) {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("command", "setIdentifyNo");
				hashMap.put("phoneType", "A");
				hashMap.put("identifyNo", mDeviceID);
				String json = StringUtil.hashMapToJson(hashMap);
				hashMap.clear();
				hashMap.put("data", json);
				Task task = new Task(Task.SET_IDENTIFYNO, hashMap);
				MainService.newTask(task);
			} else if (NetUtil.checkNet(LoadingActivity.this) && !"0".equals(dbservice.getConfigItem("deviceId"))) {
				//检测版本号
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("command", "getAndroidVersion");
				String json = StringUtil.hashMapToJson(hashMap);
				hashMap.clear();
				hashMap.put("data",json);
				Task task = new Task(Task.GET_SERVICE_VERSION, hashMap);
				MainService.newTask(task);
			} else {
				Toast.makeText(LoadingActivity.this, "网络不给力!", Toast.LENGTH_LONG).show();
				startActivity(intent);
				overridePendingTransition(R.anim.roll_up, R.anim.roll);
				finish();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers the activity with MainService before the framework setup runs.
		MainService.addActivity(this);
		super.onCreate(savedInstanceState);
		this.init();
		this.setContentView(R.layout.layout_loading);
		// The ID is written to the "DemoPushService" preferences before PushService.actionStart is
		// called.
		mDeviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// 得到设备唯一的id
		SharedPreferences.Editor editor = getSharedPreferences("DemoPushService",0).edit();
		editor.putString("deviceID", mDeviceID);
		editor.commit();
		
		// 注册推送客户端
		PushService.actionStart(getApplicationContext());

		// 建立数据库服务
		dbservice = new DBService(this);
		// Tables must exist before any config item is read.
		dbservice.creckCreateTable();
		
		// Only its showing state is used, in onKeyDown.
		pdialog = new Pdialog(this, "正在下载", "请稍候...");
		
		// 加载载入界面

		ImageView logobackground = (ImageView) this.findViewById(R.id.load_imageview);

		// Alpha 1 to 1 keeps the logo fully opaque; the listener acts only at the start, so
		// routing begins as the animation starts, not after the 3000 ms.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 1);
		alphaAnimation.setDuration(3000);
		logobackground.startAnimation(alphaAnimation);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
						 enterMainHandler.sendEmptyMessage(1);
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation arg0) {
					}
				});
		
		savecheckApkExist();
		
		SharedPreferences sharedPreferences = getSharedPreferences("isTourist", 0); //isTourist 表示是游客
		String istourist = sharedPreferences.getString("isTourist", "0");
		
		if (istourist.equals("0")) {
			isTourist = 0; //表示是注册用户
		} else {
			isTourist = 1; //表示是游客
		}
		
		// Screen size is cached in Const globals for other screens.
		Const.SCREENHEIGHT = ScreenUtil.getScreenHeigth(this);
		Const.SCREENWIDTH = ScreenUtil.getScreenWidth(this);
	}
	
	/**网络异常提示，确认后退出*/
	private void ExitDialog() {
		// Cannot be cancelled; the only button finishes the activity.
		new AlertDialog.Builder(this)
			.setTitle("温馨提示 : ")
			.setMessage("网络不给力,请稍后重试")
			.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					finish();
				}
			}).setCancelable(false).show();
	}
	
	/**
	 * Shows the update dialog titled with the server version, for example "V2.1".
	 */
	private void doNewVersionUpdate(final String url, final int forceUpdate) {
		StringBuffer sb = new StringBuffer();
		if (forceUpdate == 0) {
			sb.append("发现新版本V");
			sb.append(dto.getVersion());
			vDialog = new AlertDialog.Builder(LoadingActivity.this)
			.setTitle("温馨提示 : " + sb.toString())
			.setMessage(dto.getUpdateContent()) //更新内容从后台获取
			.setPositiveButton("马上更新", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					 downFile(url);
						}
					})
			.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int whichButton) {
					// "Update later" continues to the chosen screen.
					vDialog.dismiss();
					startActivity(intent);
					overridePendingTransition(R.anim.actin, R.anim.actout);
					finish();
					}
				}).setCancelable(false).show();
		} else if (1 == forceUpdate) {
			sb.append("发现新版本V");
			sb.append(dto.getVersion());
			vDialog = new AlertDialog.Builder(LoadingActivity.this)
			.setTitle("温馨提示 : " + sb.toString())
			.setMessage(dto.getUpdateContent())
			.setPositiveButton("马上更新",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							downFile(url);
						}
					}).setCancelable(false).show();
		}
	}
	
	private void downFile(final String url) {
		// The horizontal progress dialog stays up until down dismisses it.
		progressDialog = new ProgressDialog(LoadingActivity.this);// 进度条对话框
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("正在下载");
		progressDialog.setMessage("请稍候...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Thread() {
			public void run() {
				// Blocking download on a background thread; down runs afterwards either way, and
				// update then checks the file.
				NetUtil.downWebResources(url, "ss.apk");
				down();
			}
		}.start();
	}

	private void down() {
		// Posts to the static handler so the dialog is dismissed and the install started on that
		// handler's thread.
		handler.post(new Runnable() {
			public void run() {
				progressDialog.dismiss();
				update();
			}
		});
	}
	
	public static void refreshProgress(final int progress) {
		// Needs downFile to have created progressDialog first.
		handler.post(new Runnable() {
			public void run() {
				progressDialog.setProgress(progress);
			}
		});
	}
	
	private void update() {
		// Looks for "ss.apk" at the root of external storage.
		File apk = new File(Environment.getExternalStorageDirectory(), "ss.apk");
		// A package that fails the check is not installed and the activity finishes.
		if (!isSignedAsThisApp(apk)) {
			Toast.makeText(LoadingActivity.this, "安装包校验失败", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// ACTION_VIEW with the package-archive MIME type hands the file to the system installer.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk),
				"application/vnd.android.package-archive");
		startActivity(intent);
		finish();
	}
	
	/** 校验下载的安装包与当前应用的包名和签名是否一致 */
	private boolean isSignedAsThisApp(File apk) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
					PackageManager.GET_SIGNATURES);
			// An unreadable archive or a different package name fails at once.
			if (archive == null || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// The signature arrays must be non-empty and equal element by element in order; any
			// exception also returns false.
			return archive.signatures != null && archive.signatures.length > 0
					&& Arrays.equals(archive.signatures, own.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/* 创建快捷方式 */
	public void createIcon() {
		// Broadcasts the launcher's install-shortcut action, named after app_name, with
		// "duplicate" false.
		Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcutintent.putExtra("android.intent.extra.shortcut.NAME", getString(R.string.app_name));
		// 不允许重复创建
		shortcutintent.putExtra("duplicate", false);
		// 执行动作
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// The shortcut relaunches this splash activity.
		intent.setComponent(new ComponentName(getPackageName(),"com.ss.view.LoadingActivity"));
		shortcutintent.putExtra("android.intent.extra.shortcut.INTENT", intent);
		// 快捷方式的图标
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this,R.drawable.icon);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
		sendBroadcast(shortcutintent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The confirm dialog is shown only while pdialog is showing, but finish still runs
			// right after, whether or not it was shown.
			if (pdialog.isShowing()) {
				new AlertDialog.Builder(this)
						.setTitle("温馨提示:")
						.setMessage("确定放弃更新?")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										startActivity(intent);
										overridePendingTransition(
												R.anim.actin, R.anim.actout);
										finish();
									}
								})
						.setNegativeButton("继续更新",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
									}
								}).setCancelable(false).create().show();
			}
			finish();
			overridePendingTransition(R.anim.actin, R.anim.actout);
		}
		return false;
	}
	
	private boolean checkApkExist(Context context, String packageName) {  
        // Collects the names of all installed packages; an empty list gives false.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);  
        List<String> pName = new ArrayList<String>();  
          
        if(pinfo != null){               
            for(int i=0; i<pinfo.size(); i++){  
                String pn = pinfo.get(i).packageName;  
                pName.add(pn);  
            }  
        }  
        return pName.contains(packageName);  
    }  
	/**检查三大导航SDK是否存在于手机中*/
	private void savecheckApkExist(){
		// Stores 0, 1 or 2 for the first of three map apps found in this order; if none is
		// installed, the earlier stored value stays.
		String baiduMap = "com.baidu.BaiduMap";
		String googleMap = "com.google.android.apps.maps";
		String autoNaviMap = "com.autonavi.minimap";
		SharedPreferences sh = getSharedPreferences("checkApkResult", 0);
		SharedPreferences.Editor edit = sh.edit();
		if (checkApkExist(this, baiduMap)) {
			edit.putInt("checkApkResult", 0);
			edit.commit();
		} else if(checkApkExist(this, googleMap)){
			edit.putInt("checkApkResult", 1);
			edit.commit();
		} else if (checkApkExist(this, autoNaviMap)) {
			edit.putInt("checkApkResult", 2);
			edit.commit();
		}
		
	}
}
