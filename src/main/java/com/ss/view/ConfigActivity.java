/*
 * Builds the settings screen: a nine-row list whose last row reads 登录 or 注销账号 depending on the
 * stored isTourist flag, and each tap either opens another activity or runs an action here. Two
 * actions work in the background. Clearing the cache runs ClearCacheThread, which empties two file
 * directories and several database tables and then messages the UI-thread handler to close the
 * progress dialog. Logout queues a Task with MainService. refresh takes a logout result as
 * (operation type, UserDto), opens the next screen and stores isTourist as "0"; the Pdialog field
 * serves as the progress dialog for both actions.
 */
package com.ss.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.adapter.ConfigListViewAdapter;
import com.ss.control.CustomAlertDialog;
import com.ss.control.Pdialog;
import com.ss.dto.UserDto;
import com.ss.service.DBService;
import com.ss.service.MainService;
import com.ss.service.Task;
import com.ss.util.Const;
import com.ss.util.NetUtil;
import com.ss.util.SharedpreferenceUtil;
import com.ss.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 设置
 * Activity
 */
public class ConfigActivity extends Activity implements IBaseActivity {
    /**
     * Progress dialog shared by logout and cache clearing; it is shown before the work starts and
     * dismissed in refresh, in the handler, or when the network check fails.
     */
    public Pdialog dialog;
    private DBService db = null;
    private ListView listview;
    private ConfigListViewAdapter adapter;
    /**
     * Paired with ids by index: row i shows title[i] beside icon ids[i], so both hold nine entries
     * and the click switch depends on this order.
     */
    private String[] title;
    private int[] ids={R.drawable.config_icon1,R.drawable.config_icon2,R.drawable.config_icon3,
            R.drawable.config_icon4,R.drawable.config_icon5,R.drawable.config_icon6,
            R.drawable.config_icon7,R.drawable.config_icon8,R.drawable.config_icon9};
    private AlertDialog.Builder builder;
    public static final int LOGOUT_USER=1;
    /**
     * Read once in onCreate; when refresh later saves "0" to preferences, this field keeps its old
     * value.
     */
    private String  isTourist;
    private ScheduledExecutorService scheduledExecutorService;
    ProgressDialog cachedialog;
    /**
     * The handler matches this code with the literal 2, so the two must change together.
     */
    public int MESSAGE_WHAT_DIALOGDISMISS=2;
    private Handler handler;
    private ClearCacheThread clearcacheThread;
    /**
     * True from the moment a clear is confirmed until the handler receives the done message.
     */
    private boolean flagThread;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        MainService.addActivity(ConfigActivity.this);
        // requestWindowFeature has to run before setContentView, otherwise Android throws when the
        // window already has content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_config);
        dialog = new Pdialog(this);
        db = new DBService(this);
        ((TextView)findViewById(R.id.title)).setText("设置");
        builder=new AlertDialog.Builder(this);
        listview=(ListView)findViewById(R.id.listView);
      
        isTourist=SharedpreferenceUtil.getSharedpreferenceString(this, "isTourist", "isTourist");
        // For example, a stored "0" gives a last row of 登录 and a city chooser in row 7; any other
        // value gives 注销账号 and an area chooser.
        if(isTourist.equals("0")){
            title=new String[]{"关于小秘书","用户反馈","检查更新","实用软件","清除缓存","分享置业小秘书","我的二维码","切换小区","登录"};
        }else{
            title=new String[]{"关于小秘书","用户反馈","检查更新","实用软件","清除缓存","分享置业小秘书","我的二维码","切换小区","注销账号"};
        }
        adapter=new ConfigListViewAdapter(this, title, ids);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
                // Positions follow the title array: 0 about, 1 feedback, 2 update check, 3 apps, 4
                // clear cache, 5 share, 6 QR code, 7 switch, 8 login or logout.
                switch (position) {
                case 0:
                    Intent intent=new Intent(ConfigActivity.this,ConfigAboutActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_righttoleft, R.anim.noanim);
                    break;
                case 1:
                    intent=new Intent(ConfigActivity.this,ConfigUserFeedbackActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_righttoleft, R.anim.noanim);
                    break;
                case 2:
                    // The update check makes no request. After 2000 ms it always reports that this
                    // version is the latest. A new two-thread scheduler is created on every tap and
                    // shut down right after scheduling, so its threads end once the task has run.
                    scheduledExecutorService = Executors.newScheduledThreadPool(2);
                    // Inside this case the local ProgressDialog hides the Pdialog field of the
                    // same name.
                    final ProgressDialog dialog=ProgressDialog.show(ConfigActivity.this, "正在更新","请稍后…");
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode,
                                KeyEvent event) {
                            return false;
                        }
                    });
                    // Created on the UI thread by the tap, so the scheduler thread can post
                    // through it and the dialog and builder are only touched on the UI thread.
                    final Handler handler=new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                
                                @Override
                                public void run() {
                                    dialog.hide();
                                    builder.setTitle("提示");
                                    builder.setMessage("此版本为最新版本，无需更新");
                                    // The shared builder keeps whatever was set on it before, so
                                    // title, message and button are set again before each create.
                                    builder.setPositiveButton("确定",null );
                                    builder.setCancelable(false).create().show();
                                }
                            });
                           
                        }
                    };
                    scheduledExecutorService.schedule(runnable, 2000,TimeUnit.MILLISECONDS);
                    scheduledExecutorService.shutdown();
                    break;
                case 3:
                    intent=new Intent(ConfigActivity.this,ConfigAppActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_righttoleft, R.anim.noanim);
                    break;
                case 4:		
                	showClearCacheDialog();
                    break;
                case 5:
                    shareSoft();
                    break;
                case 6://我的二维码
                    intent=new Intent(ConfigActivity.this,QRCodeActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_righttoleft, R.anim.noanim);
                    break;
                case 7:		//isTourist为"0"时切换城市，否则切换小区
                    if(isTourist.equals("0")){
                        intent=new Intent(ConfigActivity.this,CityChooseActivity.class);
                    }else{
                        intent=new Intent(ConfigActivity.this,AreaChooseActivity.class);
                        intent.putExtra("flag", "0");
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_righttoleft, R.anim.noanim);
                    break;
                case 8:
                    // When isTourist is "0", row 8 opens login only if NetUtil reports a network;
                    // any other value asks to confirm logout instead.
                    if(isTourist.equals("0")){
                        if(NetUtil.checkNet(ConfigActivity.this)){
                            Intent intent2=new Intent(ConfigActivity.this,UserLoginActivity.class);
                            startActivity(intent2);
                            overridePendingTransition(R.anim.enter_righttoleft, R.anim.noanim);
                    	}else
    						Toast.makeText(ConfigActivity.this, "网络不给力!", Toast.LENGTH_SHORT).show();
                    }else{
                        showLogoutDialog();
                    }
                    break;
                default:
                    break;
                }
                
            }
        });
        // Built on the main thread, so handleMessage runs there while ClearCacheThread only sends
        // the message; dialog here means the Pdialog field.
        handler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case 2:
					if(dialog.isShowing()){
						dialog.dismiss();
					}
					flagThread=false;
					Toast.makeText(ConfigActivity.this, "清除完成！", Toast.LENGTH_SHORT).show();
					break;
				}
			}
        	
        };
    }

    @Override
    public void init() {
    	
    }

    @Override
    public void refresh(Object... param) {
        try {
            // If param is too short or holds the wrong types, the catch below handles it and shows
            // 注销失败.
            int operType = (Integer) param[0]; //操作类型
            Object obj = param[1];		//请求返回数据
            if (dialog.isShowing())
                dialog.dismiss();

            switch (operType) {
                case LOGOUT_USER:
                    Intent intent = null;
                    if (obj != null) {
                        UserDto dto = (UserDto) obj;
                        // "1" means success and "0" failure; any other value, or a null success
                        // field, shows nothing.
                        if ("1".equals(dto.getSuccess())) {
                            // When isTourist is neither "1" nor "0", intent stays null, setFlags
                            // throws, and the catch shows the failure toast.
                            if(isTourist.equals("1")){
                                Toast.makeText(ConfigActivity.this, "恭喜，注销成功！", Toast.LENGTH_SHORT).show();
                                intent = new Intent(this, IdentifyChooseActivity.class);
                            } else if (isTourist.equals("0")) {
                                intent = new Intent(ConfigActivity.this, UserLoginActivity.class);
                            }
                            // CLEAR_TOP removes activities that sit above an existing instance of
                            // the target in the back stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter_righttoleft, R.anim.noanim);
                            // Runs after the new screen has been started, so that screen may read
                            // the old preference value.
                            SharedpreferenceUtil.saveSharedpreference(this, "isTourist", "isTourist","0");
                        } else if ("0".equals(dto.getSuccess()))
                            Toast.makeText(ConfigActivity.this, "注销失败！", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(ConfigActivity.this, "网络不给力!", Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ConfigActivity.this, "注销失败！", Toast.LENGTH_SHORT).show();
        }
    }
    /**
	 * 
	 *  showLogoutDialog()  注销提示框
	 */
	public void showLogoutDialog() {
		final CustomAlertDialog confirmDialog = new CustomAlertDialog(this);
		confirmDialog.setMessage("是否注销本账号？");
		confirmDialog.setPositiveBtnText("确定");
		confirmDialog.clickPositive(new View.OnClickListener() {
			public void onClick(View v) {
				confirmDialog.dismiss();
			        // The dialog is shown before the network check, and the else branch dismisses
			        // it again.
			        if (!dialog.isShowing()) {
			            dialog.show();
			        }
			        if (NetUtil.checkNet(ConfigActivity.this)) {
			            HashMap<String, String> paramMap = new HashMap<String, String>();
			            paramMap.put("command", "logout");
			            paramMap.put("sessionId", db.getConfigItem("sid"));

			            // The request is nested: for example {command: logout, sessionId: s} turns
			            // into one JSON string, and the map is then reduced to the single key data
			            // holding that string.
			            String data = StringUtil.hashMapToJson(paramMap);
			            paramMap.clear();
			            paramMap.put("data", data);
			            // Queued with MainService; this method does not wait for the reply.
			            Task task = new Task(Task.LOGOUT_USER, paramMap);
			            MainService.newTask(task);
			        } else {
			            dialog.dismiss();
				        Toast.makeText(ConfigActivity.this, "网络不给力!", Toast.LENGTH_SHORT).show();
			        }
			}
		});
		confirmDialog.show();
	}
    /**
     * 清空 所有数据库缓存 的数据
     */
    private void clearDataBaseCache(){
    	// Called from ClearCacheThread, so these deletes run off the UI thread.
    	db.deleteAllBrocha();//楼盘表
    	db.deleteAllBrochaArea();//户型表
    	db.DeleteProNotificationDto(null);  //最新动态历史表
    	db.DeleteProNotificationContentDto(null);  //最新动态详情缓存表
    	db.DeleteAllProgressDto();//进度记录历史缓存表
    	db.DeleteAllPayDto();//我的缴费历史缓存表
    	db.DeleteAllConsumerInfo();  //我的购房人信息表
    	db.DeleteAllTel();//电话缓存表
    	db.deleteAllPic(); //图片底图
    }
    /**
     * 分享给好友
     */
    private void shareSoft(){
        Intent shareintent = new Intent(Intent.ACTION_SEND);
        shareintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String msg="我安装了置业小秘书，能帮我看房子、选房子、买房子，购房过程清晰明了，简单方便，省钱、省事，推荐你也试试。下载地址为：http://download.example/download/app.apk";
        shareintent.putExtra(Intent.EXTRA_TEXT,msg);
        shareintent.putExtra(Intent.EXTRA_SUBJECT, "分享置业小秘书");
        shareintent.setType("text/*");
        startActivity(Intent.createChooser(shareintent, "分享置业小秘书"));
    }

    public void onclickBack(View target) {
        // Calls Activity.onBackPressed directly, bypassing the override below, and then applies
        // the same transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.roll, R.anim.roll_down);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.roll, R.anim.roll_down);
    }

    
    /**清除缓存
     */
    private void showClearCacheDialog(){
    	final CustomAlertDialog confirmDialog = new CustomAlertDialog(this);
		confirmDialog.setMessage("是否清除本地缓存？");
		confirmDialog.setPositiveBtnText("确定");
		confirmDialog.clickPositive(new View.OnClickListener() {
			public void onClick(View v) {
				confirmDialog.dismiss();
				// The message is set before show, so the dialog opens with the clearing text.
				dialog.setMessage("正在清空缓存...");
				if (!dialog.isShowing()) {
				    dialog.show();
				}
				flagThread=true;
				// Each confirmation starts a new thread.
				clearcacheThread=new ClearCacheThread();
				if(flagThread){
				    clearcacheThread.start();
				}
			}
		});
		confirmDialog.show();
    }
    
    class ClearCacheThread extends Thread{

		@Override
		public void run() {
			// Order: file caches, then database tables, then the done message. If any step throws,
			// no message is sent and the dialog stays showing.
			super.run();
			clearFileCache(Const.CACHE_PATH);//清除文件的缓存
			clearFileCache(Const.WEIBOCACHE_PATH);
			clearDataBaseCache();//清除数据库的缓存
			Message msg=handler.obtainMessage();
			// arg1 is not read by the handler; only what is checked.
			msg.arg1=1;
			msg.what=MESSAGE_WHAT_DIALOGDISMISS;
			handler.sendMessage(msg);
		}
    	
    }
    private void clearFileCache(String filepath){
        File f=new File(filepath);
        // list returns null when the path is missing or is not a directory, and in that case
        // nothing is deleted.
        String files[]=f.list();
        if(files!=null&&files.length>0){
        	for(int i=0;i<files.length;i++){
        		File temp=new File(filepath+"/"+files[i]);
        		if(temp.exists()){
        			// Only direct entries are deleted, and the result is ignored; a non-empty
        			// subdirectory stays, because File.delete removes only empty directories.
        			temp.delete();
        		}
        	}
        }
    }
}
