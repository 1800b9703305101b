/*
 * Tests the micro-event screen, grid item 3. It covers the current event and its detail with the
 * interest and join actions, the picture grid and the past events. It also covers the tourist's
 * login prompt, fallback to cache on server error or offline, and reuse of list rows. detail opens
 * the current event by clicking the view that holds its title.
 */
package com.ss.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.control.CustomLoginDialog;
import com.ss.dto.MicEventDto;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MicEventTest extends GridScreenTestBase {
	Activity detail(Activity events) throws Exception {
		((View) events.findViewById(R.id.tv2).getParent()).performClick();
		return follow(events);
	}

	@Test
	public void ownerSeesEventsShowsInterestJoinsAndOpensPictures() throws Exception {
		Activity events = open(false, 3);
		assertEquals("亲子DIY手工课", text(events, R.id.tv2));
		assertEquals("18", text(events, R.id.tv7));
		Activity d = detail(events);
		assertEquals("阳光花园会所二楼", text(d, R.id.tv3));
		// Interest needs no confirmation, while joining first asks through a dialog.
		d.findViewById(R.id.button1).performClick();
		pump();
		assertEquals("感兴趣成功！", ShadowToast.getTextOfLatestToast());
		d.findViewById(R.id.button2).performClick();
		assertEquals("是否参加？", ((TextView) dialogView(R.id.tv)).getText().toString());
		confirm();
		pump();
		assertEquals("参加成功！", ShadowToast.getTextOfLatestToast());
		AdapterView<?> grid = (AdapterView<?>) d.findViewById(R.id.gridview);
		assertEquals(3, grid.getCount());
		// Picture 1 of 3 opens the viewer at "2 / 3".
		shadowOf(grid).performItemClick(1);
		Activity viewer = follow(d);
		assertEquals("2 / 3", text(viewer, R.id.title));

		// button2 switches to the past events, which are loaded by the pump.
		events.findViewById(R.id.button2).performClick();
		pump();
		AdapterView<?> past = (AdapterView<?>) events.findViewById(R.id.listview);
		assertEquals(2, past.getCount());
		shadowOf(past).performItemClick(0);
		Activity pd = follow(events);
		// A past event opens the detail with where set to "past".
		assertEquals("past", pd.getIntent().getStringExtra("where"));
		assertEquals("端午包粽子活动", text(pd, R.id.tv1));
	}

	@Test
	public void touristGetsLoginDialogOnJoinAndRepeatInterestIsRefused() throws Exception {
		Activity d = detail(open(true, 3));
		d.findViewById(R.id.button1).performClick();
		pump();
		// The second interest click is refused.
		d.findViewById(R.id.button1).performClick();
		pump();
		assertEquals("您已经感兴趣了", ShadowToast.getTextOfLatestToast());
		d.findViewById(R.id.button2).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof CustomLoginDialog);
		// btn1 of the login dialog opens the login screen and finishes the detail.
		dialogView(R.id.btn1).performClick();
		assertEquals(UserLoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		assertTrue(d.isFinishing());
	}

	@Test
	public void serverErrorShowsCachedCurrentEvent() throws Exception {
		open(false, 3);
		// Logging in again replaces the session. The events request then fails, and the screen
		// falls back to the event cached by open.
		UserLoginActivity login = launch(UserLoginActivity.class);
		type(login, R.id.ed1, "13800138000");
		type(login, R.id.ed2, "123456");
		login.findViewById(R.id.imgbtn2).performClick();
		pump();
		Activity again = launch(MicEventActivity.class); // the new session has no estate yet
		// The loading view is hidden after the failure.
		assertEquals(View.GONE, again.findViewById(R.id.dialog).getVisibility());
		assertEquals("网络不给力!", ShadowToast.getTextOfLatestToast());
		assertEquals("亲子DIY手工课", text(again, R.id.tv2));
	}

	@Test
	public void offlineInterestAndJoinKeepTheDetailShown() throws Exception {
		Activity d = detail(open(false, 3));
		offline();
		d.findViewById(R.id.button1).performClick();
		assertEquals("网络不给力!", ShadowToast.getTextOfLatestToast());
		// Offline failures leave the detail shown and the interest button image unchanged.
		assertEquals(View.VISIBLE, d.findViewById(R.id.scrollView).getVisibility());
		ImageView img = (ImageView) d.findViewById(R.id.button1).findViewById(R.id.imgcustombtn);
		assertEquals(R.drawable.weihuodong_detail_interst, shadowOf(img.getDrawable()).getCreatedFromResId());
		d.findViewById(R.id.button2).performClick();
		confirm();
		assertEquals(View.VISIBLE, d.findViewById(R.id.scrollView).getVisibility());
	}

	@Test
	public void offlineShowsCachedCurrentAndPastEvents() throws Exception {
		Activity events = open(false, 3);
		events.findViewById(R.id.button2).performClick();
		pump();
		offline();
		Activity again = launch(MicEventActivity.class);
		assertEquals("亲子DIY手工课", text(again, R.id.tv2));
		assertEquals("网络不给力!", ShadowToast.getTextOfLatestToast());
		again.findViewById(R.id.button2).performClick();
		// Past events load from cache with no pump, because they were fetched online before.
		assertEquals(2, ((AdapterView<?>) again.findViewById(R.id.listview)).getCount());
	}

	@Test
	public void recycledPastRowKeepsNoDateOrImageOfAnotherEvent() throws Exception {
		Activity events = open(false, 3);
		events.findViewById(R.id.button2).performClick();
		pump();
		android.widget.ListView past = (android.widget.ListView) events.findViewById(R.id.listview);
		MicEventDto bare = (MicEventDto) past.getAdapter().getItem(1);
		// Item 1 gets an empty date and no logo. Row 0 is then rendered, and its image is waited
		// for for at most 250 pumps.
		bare.setPubTime("");
		bare.setLogo(null);
		View row = past.getAdapter().getView(0, null, past);
		ImageView img = (ImageView) row.findViewById(R.id.img4);
		for (int i = 0; i < 250 && img.getDrawable() == null; i++) {
			pump();
		}
		// Binds the same row to item 1, which must clear the date and image left from item 0.
		past.getAdapter().getView(1, row, past);
		assertEquals("", ((TextView) row.findViewById(R.id.tv2)).getText().toString());
		assertEquals(null, img.getDrawable());
	}
}
