/*
 * Checks the construction-progress screen, which is item 2 of the main grid. Its entries are
 * grouped under year headers, and after going offline the same rows come from the cache with a
 * failure toast. A session dropped by restarting the backend finishes the screen, opens login and
 * resets the stored sid.
 */
package com.ss.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ss.service.DBService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProgressTest extends OwnerTestBase {
	/**
	 * Years 2013 and 2014, each followed by two dated entries, make six rows.
	 */
	static final String ROWS = "2013|6月 2013-06-18 项目开工|11月 2013-11-25 地下室结构完成"
			+ "|2014|3月 2014-03-10 主体结构封顶|5月 2014-05-22 外立面施工完成";

	@Test
	public void yearsAndEntriesThenCacheOffline() throws Exception {
		MainActivity main = main(0);
		Activity progress = open(main, 2);
		assertEquals(ROWS, rows(progress.findViewById(R.id.layout2)));
		offline();
		progress = open(main, 2);
		assertEquals(ROWS, rows(progress.findViewById(R.id.layout2)));
		assertEquals("网络不给力!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void expiredSessionGoesToLogin() throws Exception {
		MainActivity main = main(0);
		// Restarting the backend after login makes the app's held session unknown to it, so
		// opening the screen is answered as expired.
		startServer(null);
		Activity progress = open(main, 2);
		assertEquals(UserLoginActivity.class.getName(), shadowOf(progress).getNextStartedActivity().getComponent().getClassName());
		assertTrue(progress.isFinishing());
		assertEquals("000000", new DBService(app()).getConfigItem("sid"));
		assertEquals("为了保证您的账户安全,请重新登录", ShadowToast.getTextOfLatestToast());
	}
}
