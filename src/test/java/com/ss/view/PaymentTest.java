/*
 * Checks the payment screen, which is item 1 of the main grid. It reads the header (room and tv28)
 * and the fee progress list behind btn2, first online and then from the cache after going offline.
 * It also covers an estate with no room of the owner's, where both parts come back empty with
 * toasts. A session dropped by restarting the backend sends the user back to login.
 */
package com.ss.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.service.DBService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PaymentTest extends OwnerTestBase {
	/**
	 * Two year headers, each followed by their entries, make six rows in all, so child index 5 of
	 * layout2 is the last entry.
	 */
	static final String ROWS = "2013|11月 2013-11-08 定金:已缴|12月 2013-12-20 首付款:已缴"
			+ "|2014|3月 2014-03-15 按揭放款:已缴|6月 2014-06-30 契税:待缴";

	static String base(Activity pay) {
		TextView room = (TextView) pay.findViewById(R.id.tv2), other = (TextView) pay.findViewById(R.id.tv28);
		return room.getText() + " " + other.getText();
	}

	/**
	 * btn2 switches to the progress tab, and pump() lets the reply fill layout2 before rows()
	 * reads it.
	 */
	String progress(Activity pay) throws InterruptedException {
		pay.findViewById(R.id.btn2).performClick();
		pump();
		return rows(pay.findViewById(R.id.layout2));
	}

	@Test
	public void basePageAndFeeProgressThenCacheOffline() throws Exception {
		MainActivity main = main(0);
		Activity pay = open(main, 1);
		assertEquals("3栋1201室 0", base(pay));
		assertEquals(ROWS, progress(pay));
		// The last row is the one still 待缴, and its status text is expected in bold.
		ViewGroup last = (ViewGroup) ((ViewGroup) pay.findViewById(R.id.layout2)).getChildAt(5);
		assertEquals(Typeface.BOLD, ((TextView) last.findViewById(R.id.tv4)).getTypeface().getStyle());
		offline();
		pay = open(main, 1);
		assertEquals("3栋1201室 0", base(pay));
		assertEquals(ROWS, progress(pay));
		// The network-failure toast appears, yet the rows still equal ROWS, so they were built
		// from what the online run cached.
		assertEquals("网络不给力!", ShadowToast.getTextOfLatestToast());
		// Going to btn1 and back to btn2 rebuilds the same rows, so switching tabs does not lose
		// the cached list.
		pay.findViewById(R.id.btn1).performClick();
		assertEquals(ROWS, progress(pay));
	}

	@Test
	public void estateWithoutOwnRoomShowsNoData() throws Exception {
		Activity pay = open(main(3), 1);
		assertEquals("网络不给力!", ShadowToast.getTextOfLatestToast());
		// Both header TextViews are empty, leaving only the space that base() puts between them.
		assertEquals(" ", base(pay));
		assertEquals("", progress(pay));
		assertEquals("数据为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void expiredSessionGoesToLogin() throws Exception {
		MainActivity main = main(0);
		// Restarting the backend after login drops the session the app holds, so the next request
		// is answered as expired.
		startServer(null);
		Activity pay = open(main, 1);
		assertEquals(UserLoginActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
		assertTrue(pay.isFinishing());
		assertEquals("0", new DBService(app()).getConfigItem("sid"));
		assertEquals("为了保证您的账户安全,请重新登录", ShadowToast.getTextOfLatestToast());
	}
}
