/*
 * Drives the brochure screen, which is grid item 5 on the main grid, as an owner, as a tourist and
 * offline. The helpers find views inside the view pager by their exact shown text, open a page
 * through the drawer, and reach the picture on a titled page. Each test then clicks through
 * favouring, commenting, paging, media, map, the picture viewer, sharing and the phone. It checks
 * toasts, list counts, started intents and the server's log.
 */
package com.ss.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.weibo.AccessTokenKeeper;
import com.weibo.sdk.android.Oauth2AccessToken;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BrochureTest extends GridScreenTestBase {
	/** The view under root showing exactly this text, or null. */
	static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		// The instanceof test sits in the loop condition, so a leaf view ends the loop before any
		// cast is tried.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** Opens page i through the drawer menu; true when its content came and the loading bar went. */
	boolean page(Activity b, int i) throws Exception {
		// The drawer's row i is the page index. pump lets the page load finish before the pager
		// and the loading bar are checked.
		shadowOf((AdapterView<?>) b.findViewById(R.id.left_drawer)).performItemClick(i);
		pump();
		return ((ViewPager) b.findViewById(R.id.viewpager)).getCurrentItem() == i
				&& b.findViewById(R.id.progressBar).getVisibility() == View.GONE;
	}

	/** The clickable picture (img1) of the page whose title is shown. */
	static View pic(Activity b, String title) {
		// The title's parent row holds img1. If the title is not shown, find returns null and this
		// throws.
		return ((View) find(b.findViewById(R.id.viewpager), title).getParent()).findViewById(R.id.img1);
	}

	@Test
	public void ownerBrowsesNinePagesFavoursCommentsAndOpensMediaAndPhones() throws Exception {
		Activity b = open(false, 5);
		View vp = b.findViewById(R.id.viewpager);
		assertEquals("36", text(b, R.id.tv6));
		assertTrue(find(vp, "  阳光花园由阳光置业倾力打造，是浦东新区品质住宅社区。") != null);
		b.findViewById(R.id.layout5).performClick();
		pump();
		b.findViewById(R.id.layout5).performClick();
		pump();
		// After two clicks on layout5 the count stands one above its starting value of 36.
		assertEquals("37", text(b, R.id.tv6));
		b.findViewById(R.id.img1).performClick();
		Intent video = shadowOf(b).getNextStartedActivity();
		assertEquals("video/*", video.getType());
		assertTrue(video.getDataString().endsWith("/files/video1.mp4"));

		b.findViewById(R.id.layout4).performClick();
		Activity review = follow(b);
		AdapterView<?> list = (AdapterView<?>) review.findViewById(R.id.review_list);
		assertEquals(2, list.getCount());
		review.findViewById(R.id.send).performClick();
		// The empty-comment check answers without a pump, so it runs before any request is sent.
		assertEquals("没有输入评论", ShadowToast.getTextOfLatestToast());
		type(review, R.id.review, "样板间 很漂亮");
		review.findViewById(R.id.send).performClick();
		pump();
		assertEquals("评论成功!请等待系统审核", ShadowToast.getTextOfLatestToast());
		assertEquals(3, list.getCount());

		// Pages 1 to 8 together with the start page 0 make the nine pages. The message names the
		// page that failed.
		for (int i = 1; i < 9; i++) {
			assertTrue("page " + i, page(b, i));
		}
		assertTrue(find(vp, "  物业由阳光物业管理，二十四小时安保。") != null);
		// Its result is not checked here, because page 1 already loaded in the loop above.
		page(b, 1);
		assertEquals(4, ((AdapterView<?>) b.findViewById(R.id.quyu_list)).getCount());
		pic(b, "区域").performClick();
		confirm();
		assertEquals("http://m.wandoujia.com/apps/com.baidu.BaiduMap", shadowOf(b).getNextStartedActivity().getDataString());
		page(b, 2);
		pic(b, "规划").performClick();
		Activity viewer = follow(b);
		assertEquals("1 / 3", text(viewer, R.id.title));
		((ViewPager) viewer.findViewById(R.id.viewpager)).setCurrentItem(2);
		assertEquals("3 / 3", text(viewer, R.id.title));
		// Stores a Weibo access token with a 3600-second lifetime, so the share below has a token
		// to use.
		AccessTokenKeeper.keepAccessToken(viewer, new Oauth2AccessToken("stub-" + (System.currentTimeMillis() + 3600000), "3600"));
		// The image is found by its tag, which is the URL of the third picture on the local
		// server.
		ImageView shown = (ImageView) viewer.findViewById(R.id.viewpager).findViewWithTag("http://127.0.0.1:" + port + "/files/brochure1_3_3.png");
		// Pumps at most 250 times, stopping as soon as the image has a drawable.
		for (int i = 0; i < 250 && shown.getDrawable() == null; i++) {
			pump();
		}
		viewer.findViewById(R.id.phone).performClick();
		confirm();
		// Polls for the share's success toast, with at most 100 pumps.
		for (int i = 0; i < 100 && !"分享成功!".equals(ShadowToast.getTextOfLatestToast()); i++) {
			pump();
		}
		// The server logs each upload with its method, path and text, so a share of this page
		// leaves this line.
		assertTrue(serverOutput.toString().contains("WEIBO /2/statuses/upload.json: 建筑欣赏"));

		b.findViewById(R.id.phone).performClick();
		Intent tel = shadowOf(b).getNextStartedActivity();
		assertEquals(TelActivity.class.getName(), tel.getComponent().getClassName());
		// The brochure opens the phone screen with flag "0".
		assertEquals("0", tel.getStringExtra("flag"));
	}

	@Test
	public void touristMustLoginToComment() throws Exception {
		Activity b = open(true, 5);
		b.findViewById(R.id.layout4).performClick();
		// A tourist tapping comment gets the login dialog instead of the review screen.
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.ss.control.CustomLoginDialog);
	}

	@Test
	public void offlineShowsCachedPagesAreaAndPictures() throws Exception {
		Activity b = open(false, 5);
		page(b, 1);
		page(b, 2);
		// Pages 0, 1 and 2 were loaded while online, so the relaunch below can show them without
		// the network.
		offline();
		b = launch(ObsBuildingActivity.class);
		assertEquals("网络不给力! ", ShadowToast.getTextOfLatestToast());
		assertTrue(find(b.findViewById(R.id.viewpager), "  阳光花园由阳光置业倾力打造，是浦东新区品质住宅社区。") != null);
		page(b, 1);
		assertEquals(4, ((AdapterView<?>) b.findViewById(R.id.quyu_list)).getCount());
		assertTrue(page(b, 2));
		pic(b, "规划").performClick();
		assertEquals("1 / 3", text(follow(b), R.id.title));
	}
}
