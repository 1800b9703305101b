/*
 * Robolectric base for app tests. It runs the Python script stubs/server.py on a free local port
 * and points the ss.server and ss.weibo properties at it, so HttpQuery and StatusesAPI reach that
 * process. Before each test it clears MainService's static task and activity lists. pump creates
 * MainService from its start intent and runs the main looper until the task queue empties. launch
 * and follow both end in pump, so they return only after a screen's first requests have left the
 * queue or the wait has timed out.
 */
package com.ss.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;

import com.ss.service.MainService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;

/** Does the host's part: the stand-in server, the services the app starts, the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static Process server;
	static int port;
	MainService service;

	static synchronized void startServer(String seed) throws Exception {
		if (server != null) {
			server.destroy();
			server.waitFor();
		}
		// Binding port 0 lets the system pick a free port, which is released right away for the
		// script to take.
		ServerSocket s = new ServerSocket(0);
		port = s.getLocalPort();
		s.close();
		ProcessBuilder pb = seed == null ? new ProcessBuilder("python3", "stubs/server.py", "" + port)
				: new ProcessBuilder("python3", "stubs/server.py", "" + port, seed);
		server = pb.redirectErrorStream(true).start();
		final BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8"));
		// Blocks until the script writes its first line, so tests do not start before it has; that
		// line is not kept in serverOutput.
		out.readLine();
		Thread t = new Thread() {
			public void run() {
				try {
					String line;
					while ((line = out.readLine()) != null) {
						serverOutput.append(line).append('\n');
					}
				} catch (Exception e) {
				}
			}
		};
		// A daemon thread keeps draining the merged output into serverOutput, so the script never
		// stalls on a full pipe and the thread does not hold the JVM open.
		t.setDaemon(true);
		t.start();
		final Process p = server;
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				p.destroy();
			}
		});
		System.setProperty("ss.server", "127.0.0.1:" + port);
		System.setProperty("ss.weibo", "http://127.0.0.1:" + port + "/2");
	}

	static final StringBuffer serverOutput = new StringBuffer();

	@Before
	public void setUpHost() throws Exception {
		// The server is started once per JVM and shared by later tests, unless a test calls
		// startServer again, for example with a seed.
		if (server == null) {
			startServer(null);
		}
		MainService.allTask.clear();
		MainService.allActivity.clear();
		// A fixed ANDROID_ID gives any code that reads it the same value in every test.
		Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
	}

	@After
	public void tearDownHost() {
		if (service != null) {
			service.isrun = false;
		}
	}

	static void offline() {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Creates MainService once it was started, then runs the main looper until no task is left. */
	void pump() throws InterruptedException {
		Intent started;
		while ((started = shadowOf(app()).getNextStartedService()) != null) {
			if (service == null && started.getComponent() != null
					&& MainService.class.getName().equals(started.getComponent().getClassName())) {
				service = Robolectric.buildService(MainService.class, started).create().get();
			}
		}
		// Each pass idles the main looper, sleeps 20 ms so background request threads can post
		// their replies, and idles again. It stops once no task is queued and busy() is false, or
		// after 15 s.
		long end = System.currentTimeMillis() + 15000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		} while ((!MainService.allTask.isEmpty() || busy()) && System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle(); // a reply queued just before its task left the queue
		if (!MainService.allTask.isEmpty() && System.currentTimeMillis() < end) {
			// The recursive call starts its own 15 s window.
			pump(); // that reply queued the next task
		}
	}

	/**
	 * Subclasses can override this to keep pump waiting for work that is not in the task queue.
	 */
	boolean busy() {
		return false;
	}

	<T extends Activity> T launch(Class<T> c, Intent intent) throws InterruptedException {
		T a = Robolectric.buildActivity(c, intent).setup().get();
		pump();
		return a;
	}

	<T extends Activity> T launch(Class<T> c) throws InterruptedException {
		return launch(c, new Intent(app(), c));
	}

	/** Hands an intent over as Android does between activities: written to a parcel and read back. */
	static Intent parcel(Intent i) {
		Parcel p = Parcel.obtain();
		i.writeToParcel(p, 0);
		p.setDataPosition(0);
		return Intent.CREATOR.createFromParcel(p);
	}

	/** Opens the activity that a started, as the host would. */
	Activity follow(Activity a) throws Exception {
		Intent next = shadowOf(a).getNextStartedActivity();
		// A null result, or an intent without a component such as an implicit one, fails the test
		// with the intent shown.
		if (next == null || next.getComponent() == null) {
			throw new AssertionError("no activity started by " + a.getClass().getSimpleName() + ": " + next);
		}
		next = parcel(next);
		Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		return launch(c, next);
	}
}
