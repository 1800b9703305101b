/*
 * Checks the first launch. The loading screen's water animation is driven by its own thread and
 * then stepped by hand until it crosses the view. Startup then saves the registered deviceId and
 * arrives at the identity choice. A second test finishes the loading screen early and expects
 * MainService.allTask to be empty. A third shows that a MainService instance that was bound and
 * unbound still answers the screens.
 */
package com.ss.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.ss.control.MySurfaceView;
import com.ss.service.DBService;
import com.ss.service.MainService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class StartTest extends AppTestBase {
	@Test
	public void firstRunCopiesDatabaseRegistersDeviceAndArrivesAtIdentityChoice() throws Exception {
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage("com.ss.view");
		Activity loading = launch(LoadingActivity.class, launcher);
		// The animated view is the second child of the layout's root view.
		ViewGroup root = (ViewGroup) ((ViewGroup) loading.findViewById(android.R.id.content)).getChildAt(0);
		MySurfaceView water = (MySurfaceView) root.getChildAt(1);
		// surfaceCreated is called by hand to start the drawing thread, and the private fields
		// bmpX and th are read by reflection.
		water.surfaceCreated(water.getHolder());
		int x = ReflectionHelpers.getField(water, "bmpX");
		// After 120 ms of the thread running, bmpX must differ from its starting value.
		Thread.sleep(120);
		assertNotEquals(x, (int) ReflectionHelpers.getField(water, "bmpX"));
		water.surfaceDestroyed(water.getHolder());
		((Thread) ReflectionHelpers.getField(water, "th")).join(1000);
		int right = Integer.MIN_VALUE;
		// Over 200 manual steps, the largest bmpX seen must reach the view's width, which must
		// itself be more than 30.
		for (int i = 0; i < 200; i++) {
			water.logic();
			right = Math.max(right, (int) ReflectionHelpers.getField(water, "bmpX"));
		}
		assertTrue(water.getWidth() > 30 && right >= water.getWidth()); // crosses the whole view before starting again
		// Idling one second runs the loading screen's delayed steps, and pump() delivers the
		// backend replies they wait for.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		pump();
		Activity next = follow(loading);
		assertEquals(IdentifyChooseActivity.class, next.getClass());
		DBService db = new DBService(app());
		// The deviceId returned by registration has been written to the config table.
		assertEquals("a1b2c3d4", db.getConfigItem("deviceId"));
		assertTrue(loading.isFinishing());
	}

	/** The identity choice closes the loading screen before its reply comes back: the reply is dropped. */
	@Test
	public void replyForAClosedScreenIsDropped() throws Exception {
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage("com.ss.view");
		Activity loading = Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After a second of idling, the loading screen's request is waiting in
		// MainService.allTask. Launching the identity choice finishes the loading screen, and the
		// list must then be empty so the reply has no screen to reach.
		assertFalse(MainService.allTask.isEmpty());
		launch(IdentifyChooseActivity.class);
		assertTrue(loading.isFinishing());
		assertTrue(MainService.allTask.isEmpty());
	}

	/** A client binds to the service and leaves again: the service still answers the screens. */
	@Test
	public void serviceKeepsWorkingAfterAClientUnbinds() throws Exception {
		// The service is created, bound and unbound before any screen runs, and the launch must
		// still reach the identity choice.
		service = Robolectric.buildService(MainService.class).create().bind().unbind().get();
		Activity loading = launch(LoadingActivity.class, app().getPackageManager().getLaunchIntentForPackage("com.ss.view"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		pump();
		assertEquals(IdentifyChooseActivity.class, follow(loading).getClass());
	}
}
