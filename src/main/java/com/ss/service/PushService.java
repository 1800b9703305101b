/*
 * Runs an MQTT push client as a started service. actionStart sends the start action, and
 * onStartCommand reads the broker from system property ss.push, connects on a background thread
 * with an id built from the saved device id, and subscribes. Each arriving message becomes a
 * status-bar notification that opens LoadingActivity. The client field is shared state:
 * connectionLost and a failed connect clear it so a later start command can build a new client.
 */
package com.ss.service;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.ss.view.LoadingActivity;
import com.ss.view.R;

/**
 * 推送客户端（MQTT）：连接系统属性 ss.push 指定的服务器，订阅以设备号命名的主题，
 * 收到的每条消息显示为状态栏通知。
 */
public class PushService extends Service implements MqttCallback {

	private static final String TAG = "PUSHSERVICE";
	private static final String ACTION_START = "com.ss.service.PushService.START";
	private static final String CHANNEL_ID = "push";

	private MqttClient client;
	private String topic;
	/**
	 * Incremented before each notify, so every message gets a new id and earlier notifications
	 * stay visible instead of being replaced.
	 */
	private int notifyId = 0;

	public static void actionStart(Context ctx) {
		Intent i = new Intent(ctx, PushService.class);
		i.setAction(ACTION_START);
		ctx.startService(i);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String broker = System.getProperty("ss.push");
		// Does nothing when a client already exists, the intent is missing or carries another
		// action, or no broker is set, so repeated starts never open a second connection.
		if (intent != null && ACTION_START.equals(intent.getAction()) && client == null && broker != null) {
			// 设备号由 LoadingActivity 保存
			String deviceId = getSharedPreferences("DemoPushService", MODE_PRIVATE).getString("deviceID", "");
			// The same string serves as both the MQTT client id and the subscribed topic.
			topic = "ss/" + deviceId;
			try {
				client = new MqttClient(broker, topic, new MemoryPersistence());
			} catch (MqttException e) {
				Log.e(TAG, e.toString());
				return START_STICKY;
			}
			client.setCallback(this);
			// connect and subscribe block on the network, so they run off the thread that calls
			// onStartCommand.
			new Thread() {
				@Override
				public void run() {
					try {
						MqttConnectOptions options = new MqttConnectOptions();
						// With a clean session the broker keeps no subscription between connects,
						// so the subscribe below is needed each time.
						options.setCleanSession(true);
						client.connect(options);
						client.subscribe(topic, 1);
					} catch (MqttException e) {
						Log.e(TAG, e.toString());
						client = null;
					}
				}
			}.start();
		}
		return START_STICKY;
	}

	@Override
	public void messageArrived(String t, MqttMessage message) throws Exception {
		showNotification(new String(message.getPayload(), "UTF-8"));
	}

	@Override
	public void connectionLost(Throwable cause) {
		Log.e(TAG, "connection lost: " + cause);
		client = null;
	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
	}

	private void showNotification(String text) {
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From Android O a notification needs a channel. Creating one that already exists only
		// updates it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		Intent intent = new Intent(this, LoadingActivity.class);
		PendingIntent pi = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setSmallIcon(R.drawable.icon).setContentTitle(getString(R.string.app_name))
				.setContentText(text).setContentIntent(pi).setAutoCancel(true);
		nm.notify(++notifyId, builder.build());
	}

	@Override
	public void onDestroy() {
		// The field is cleared first, and the old client is disconnected on its own thread because
		// disconnect waits on the network.
		final MqttClient c = client;
		client = null;
		if (c != null) {
			new Thread() {
				@Override
				public void run() {
					try {
						c.disconnect();
					} catch (MqttException e) {
						Log.e(TAG, e.toString());
					}
				}
			}.start();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
