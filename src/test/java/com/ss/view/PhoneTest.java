/*
 * Walks the phone list, which is item 6 of the main grid: a grid of four contacts, a contact's
 * detail screen, and its call button. The call button hands out a dial intent carrying the number.
 * After going offline, the same grid is rebuilt from the cache with a failure toast, and another
 * contact still opens with its number.
 */
package com.ss.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PhoneTest extends OwnerTestBase {
	@Test
	public void gridDetailDialerThenCacheOffline() throws Exception {
		MainActivity main = main(0);
		Activity tel = open(main, 6);
		assertEquals(4, ((GridView) tel.findViewById(R.id.gridview)).getCount());
		click(tel, R.id.gridview, 1);
		Activity call = follow(tel);
		assertEquals("销售中心", ((TextView) call.findViewById(R.id.title)).getText().toString());
		assertEquals("021-58885678", ((TextView) call.findViewById(R.id.phNum)).getText().toString());
		call.findViewById(R.id.call).performClick();
		Intent dial = shadowOf(call).getNextStartedActivity();
		// ACTION_DIAL only opens the dialer with the number filled in, so the test checks the
		// intent and no call is placed.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:021-58885678", dial.getDataString());
		offline();
		tel = open(main, 6);
		assertEquals("网络不给力!", ShadowToast.getTextOfLatestToast());
		assertEquals(4, ((GridView) tel.findViewById(R.id.gridview)).getCount());
		click(tel, R.id.gridview, 3);
		assertEquals("021-58880120", ((TextView) follow(tel).findViewById(R.id.phNum)).getText().toString());
	}
}
