/*
 * Runs the whole app startup by hand and prints where it comes to rest, with no assertions. It
 * starts a push broker, launches LoadingActivity and drains every queued service start:
 * PushService is run, and any other start becomes the shared MainService. It then follows each
 * next started activity, idling one second and pumping each time, until none is left. Finally it
 * prints that screen's title, its visible texts, the latest toast, any open dialog, two config
 * items and the backend's output. PushTest reuses startBroker.
 */
package com.ss.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.service.MainService;
import com.ss.service.PushService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Properties;

import io.moquette.broker.Server;

/**
 * The start example: does the host's part (push broker, backend stand-in, services, main looper),
 * launches the app from its launcher intent, follows each screen it opens and prints where it rests.
 * Not part of the default test run: see the README.
 */
public class StartExample extends AppTestBase {

	/**
	 * Binding port 0 lets the OS pick a free port, which is read and released so the broker can
	 * take that number instead of a fixed one.
	 */
	static Server startBroker() throws Exception {
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		Properties p = new Properties();
		p.setProperty("host", "127.0.0.1");
		p.setProperty("port", "" + port);
		// The websocket listener is off and anonymous clients are allowed, so the app and test
		// clients connect without credentials. Persistence is off, so each broker starts empty.
		p.setProperty("websocket_port", "disabled");
		p.setProperty("allow_anonymous", "true");
		p.setProperty("persistence_enabled", "false");
		Server broker = new Server();
		broker.startServer(p);
		// The broker URL is published through the ss.push system property, which the callers clear
		// or overwrite.
		System.setProperty("ss.push", "tcp://127.0.0.1:" + port);
		return broker;
	}

	@Test
	public void start() throws Exception {
		Server broker = startBroker();
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage("com.ss.view");
		Activity screen = Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
		Intent started;
		// Every queued service start that is not for PushService is built as MainService and
		// stored in service, so the screens have an instance to talk to.
		while ((started = shadowOf(app()).getNextStartedService()) != null) {
			if (PushService.class.getName().equals(started.getComponent().getClassName())) {
				Robolectric.buildService(PushService.class, started).create().startCommand(0, 1);
			} else {
				service = Robolectric.buildService(MainService.class, started).create().get();
			}
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		pump();
		Intent next;
		// peekNextStartedActivity looks at the intent without consuming it, leaving it for
		// follow(). An intent with no component, such as an implicit one, ends the walk.
		while ((next = shadowOf(screen).peekNextStartedActivity()) != null && next.getComponent() != null) {
			System.out.println("opened " + next.getComponent().getShortClassName());
			screen = follow(screen);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			pump();
		}
		System.out.println("== the app rests on " + screen.getClass().getSimpleName() + " (title " + screen.getTitle() + ")");
		StringBuilder texts = new StringBuilder();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("texts: " + texts);
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			StringBuilder dt = new StringBuilder();
			collect(d.getWindow().getDecorView(), dt);
			System.out.println("dialog: " + dt);
		}
		com.ss.service.DBService db = new com.ss.service.DBService(app());
		System.out.println("database: dbversion " + db.getConfigItem("dbversion") + ", deviceId " + db.getConfigItem("deviceId"));
		System.out.print("stand-in server:\n" + serverOutput);
		broker.stopServer();
	}

	/**
	 * Walks the view tree depth first. A view that is not VISIBLE hides its whole subtree, and
	 * only TextViews with non-empty text are written, each in brackets.
	 */
	static void collect(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append('[').append(((TextView) v).getText()).append("] ");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
