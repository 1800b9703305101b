package com.ss.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.ss.control.MySurfaceView;

import com.ss.service.DBService;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class StartTest extends AppTestBase {
	@Test
	public void firstRunCopiesDatabaseRegistersDeviceAndArrivesAtIdentityChoice() throws Exception {
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage("com.ss.view");
		Activity loading = launch(LoadingActivity.class, launcher);
		ViewGroup root = (ViewGroup) ((ViewGroup) loading.findViewById(android.R.id.content)).getChildAt(0);
		MySurfaceView water = (MySurfaceView) root.getChildAt(1);
		water.surfaceCreated(water.getHolder());
		int x = ReflectionHelpers.getField(water, "bmpX");
		Thread.sleep(120);
		assertNotEquals(x, (int) ReflectionHelpers.getField(water, "bmpX"));
		water.surfaceDestroyed(water.getHolder());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		pump();
		Activity next = follow(loading);
		assertEquals(IdentifyChooseActivity.class, next.getClass());
		DBService db = new DBService(app());
		assertEquals("a1b2c3d4", db.getConfigItem("deviceId"));
		assertTrue(loading.isFinishing());
	}
}
