/*
 * Runs push delivery end to end. It starts an in-process MQTT broker and launches the app from its
 * launcher intent. It picks the PushService start request out of the queued service starts and
 * runs it by hand, because Robolectric only records startService calls. A second client then
 * publishes a retained message to the device's topic, and the test polls the shadow
 * NotificationManager until the message appears as exactly one notification.
 */
package com.ss.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ss.service.PushService;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import io.moquette.broker.Server;

public class PushTest extends AppTestBase {
	@Test
	public void launchStartsThePushClientAndAMessageBecomesANotification() throws Exception {
		Server broker = StartExample.startBroker();
		try {
			Intent launcher = app().getPackageManager().getLaunchIntentForPackage("com.ss.view");
			Robolectric.buildActivity(LoadingActivity.class, launcher).setup();
			Intent push;
			// Other queued service starts are skipped. If the queue runs out without a PushService
			// start, push becomes null and the loop condition throws, failing the test.
			do {
				push = shadowOf(app()).getNextStartedService();
			} while (!PushService.class.getName().equals(push.getComponent().getClassName()));
			ServiceController<PushService> sc = Robolectric.buildService(PushService.class, push).create();
			sc.startCommand(0, 1);

			// ss.push holds the broker URL that startBroker set.
			MqttClient sender = new MqttClient(System.getProperty("ss.push"), "sender", new MemoryPersistence());
			sender.connect();
			// retained: it reaches the device's topic whether or not the app has subscribed yet
			sender.publish("ss/a1b2c3d4", "您的房屋已可交付".getBytes("UTF-8"), 1, true);
			sender.disconnect();
			NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
			List<Notification> shown = shadowOf(nm).getAllNotifications();
			// Delivery happens on the MQTT client's own threads, so the test polls every 50 ms for
			// up to 15 s instead of idling the looper.
			long end = System.currentTimeMillis() + 15000;
			while (shown.isEmpty() && System.currentTimeMillis() < end) {
				Thread.sleep(50);
				shown = shadowOf(nm).getAllNotifications();
			}
			assertEquals(1, shown.size());
			assertEquals("您的房屋已可交付", shadowOf(shown.get(0)).getContentText().toString());
			sc.destroy();
		} finally {
			// The broker is stopped and ss.push cleared even on failure, so later tests find
			// neither a running broker nor a stale URL.
			broker.stopServer();
			System.clearProperty("ss.push");
		}
	}
}
