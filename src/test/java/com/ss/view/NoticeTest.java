/*
 * Tests the notice list and the swipeable notice detail reached from main grid item 0. It checks
 * the unread marks on the rows and the static unread count MainActivity.count1. Opening a notice
 * marks it read and lowers the count by one, the first time only. The mark is kept across new
 * lists and returned to the list through the detail's result. The tests also cover a swipe made
 * before the server replies and offline use of the cache.
 */
package com.ss.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.service.DBService;
import com.ss.service.MainService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NoticeTest extends OwnerTestBase {
	/**
	 * Renders the row afresh and returns the visibility of its img1 mark, which is VISIBLE for
	 * unread and INVISIBLE for read.
	 */
	static int mark(Activity list, int row) {
		ListView lv = (ListView) list.findViewById(R.id.listView);
		return lv.getAdapter().getView(row, null, lv).findViewById(R.id.img1).getVisibility();
	}

	static String text(Activity detail, int page, int id) {
		// Reads the pager's child at that index.
		View v = ((ViewPager) detail.findViewById(R.id.viewpager)).getChildAt(page);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void listDetailAndReadMarks() throws Exception {
		MainActivity main = main(0);
		assertEquals(3, MainActivity.count1);
		Activity list = open(main, 0);
		assertEquals(3, ((ListView) list.findViewById(R.id.listView)).getCount());
		assertEquals(View.VISIBLE, mark(list, 1));
		click(list, R.id.listView, 1);
		Activity detail = follow(list);
		assertEquals(1, ((ViewPager) detail.findViewById(R.id.viewpager)).getCurrentItem());
		// Opening unread notice 1 shows page 1 and lowers the count from 3 to 2.
		assertEquals(2, MainActivity.count1);
		detail.findViewById(R.id.back).performClick();
		// The detail's result is delivered to the list by hand, and it clears the mark on row 1
		// only.
		shadowOf(list).receiveResult(detail.getIntent(), Activity.RESULT_OK, parcel(shadowOf(detail).getResultIntent()));
		assertEquals(View.INVISIBLE, mark(list, 1));
		assertEquals(View.VISIBLE, mark(list, 0));
		// the stand-in keeps the mark: a new list shows the notice as read
		Activity again = open(main, 0);
		assertEquals(View.INVISIBLE, mark(again, 1));
		assertEquals(View.VISIBLE, mark(again, 2));
		ListView lv = (ListView) again.findViewById(R.id.listView);
		// A view rendered for a read row and reused for unread row 2 must show the mark again.
		View recycled = lv.getAdapter().getView(1, null, lv);
		assertEquals(View.VISIBLE, lv.getAdapter().getView(2, recycled, lv).findViewById(R.id.img1).getVisibility());
		// a notice already read leaves the unread count alone
		click(again, R.id.listView, 1);
		follow(again);
		assertEquals(2, MainActivity.count1);
	}

	@Test
	public void swipeBeforeReplyFillsEachPage() throws Exception {
		Activity list = open(main(0), 0);
		click(list, R.id.listView, 1);
		Intent next = parcel(shadowOf(list).getNextStartedActivity());
		Activity detail;
		synchronized (MainService.allTask) { // the service answers only after the swipe
			detail = Robolectric.buildActivity(ProNotfiContentActivity.class, next).setup().get();
			((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(0);
		}
		// With the replies done, each pager child must show its own title.
		pump();
		String shown = "";
		for (int i = 0; i < ((ViewPager) detail.findViewById(R.id.viewpager)).getChildCount(); i++) {
			shown += text(detail, i, R.id.title) + "|";
		}
		assertTrue(shown, shown.contains("交房准备工作安排") && shown.contains("业主恳谈会邀请"));
		assertEquals("交房准备工作安排", new DBService(app()).selectOneProNotificationContentDtoById("2").getTitle());
		// Both notices seen, 2 and the one swiped to, are read, so the count drops from 3 to 1.
		assertEquals(1, MainActivity.count1);
	}

	@Test
	public void offlineShowsCachedListAndNotice() throws Exception {
		MainActivity main = main(0);
		Activity list = open(main, 0);
		click(list, R.id.listView, 0);
		Activity detail = follow(list);
		assertEquals("6月14日下午在销售中心举办业主恳谈会，欢迎各位业主参加。", text(detail, 0, R.id.content));
		assertEquals(2, MainActivity.count1);
		offline();
		list = open(main, 0);
		assertEquals("网络不给力!", ShadowToast.getTextOfLatestToast());
		// The list comes from the cache after the network failure toast.
		assertEquals(3, ((ListView) list.findViewById(R.id.listView)).getCount());
		click(list, R.id.listView, 0);
		assertEquals(1, MainActivity.count1);
		assertEquals(View.INVISIBLE, mark(list, 0));
		detail = follow(list);
		assertEquals("业主恳谈会邀请", text(detail, 0, R.id.title));
		assertEquals("网络不给力!", ShadowToast.getTextOfLatestToast());
	}
}
