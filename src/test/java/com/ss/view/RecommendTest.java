/*
 * Covers referring a friend from the grid screen's item 4. It checks the award page, the form's
 * name and phone checks, and the confirm dialog before sending. It also covers the
 * duplicate-customer reply and the referral history, whose first entry opens a status screen with
 * a row that dials the customer. Offline, the award text comes from the cache.
 */
package com.ss.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RecommendTest extends GridScreenTestBase {
	static final String AWARD = "推荐亲友购买阳光花园住宅，成交后即可获得奖励。被推荐人须为首次来访客户。";

	/**
	 * Checks both award texts on the landing page, then button1 opens the form that follow()
	 * returns.
	 */
	Activity form() throws Exception {
		Activity c = open(false, 4);
		assertEquals(AWARD, text(c, R.id.tv2));
		assertEquals("每成交一套奖励物业费一年", text(c, R.id.tv4));
		c.findViewById(R.id.button1).performClick();
		return follow(c);
	}

	/**
	 * The submit button is found through ed1's parent, so it must sit in the same layout as the
	 * name field.
	 */
	void send(Activity f, String name, String phone) throws Exception {
		type(f, R.id.ed1, name);
		type(f, R.id.ed2, phone);
		((View) f.findViewById(R.id.ed1).getParent()).findViewById(R.id.btn1).performClick();
		pump();
	}

	@Test
	public void ownerRecommendsThenOpensHistoryStatusAndDialer() throws Exception {
		Activity f = form();
		send(f, "王芳", "13512345678");
		// A valid entry first shows a confirmation dialog, and nothing is sent until confirm() and
		// pump() run.
		assertEquals("是否推荐？", ((TextView) dialogView(R.id.tv)).getText().toString());
		confirm();
		pump();
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		f.findViewById(R.id.btn2).performClick();
		pump();
		ListView history = (ListView) f.findViewById(R.id.listview);
		// After the submit, the history list holds three entries.
		assertEquals(3, history.getAdapter().getCount());
		shadowOf(history).performItemClick(0);
		Activity status = follow(f);
		assertEquals("推荐成功", text(status, R.id.tv1));
		assertEquals("张伟", text(status, R.id.tv3));
		status.findViewById(R.id.layout3).performClick();
		Intent dial = shadowOf(status).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13611112222", dial.getDataString());
	}

	@Test
	public void formRefusesBadNameShortPhoneAndARepeatedCustomer() throws Exception {
		Activity f = form();
		// A digit in the name is refused by the form itself, before any dialog.
		send(f, "王芳2", "13512345678");
		assertEquals("姓名不能包含特殊字符或数字", ShadowToast.getTextOfLatestToast());
		// Ten digits is refused, because the phone must be exactly 11 digits long.
		send(f, "王芳", "1351234567");
		assertEquals("手机号码长度为11位", ShadowToast.getTextOfLatestToast());
		// A refused entry never reaches the confirm dialog.
		assertFalse(ShadowDialog.getLatestDialog() instanceof com.ss.control.CustomAlertDialog);
		// This entry passes the form checks and is refused only by the reply after confirmation.
		send(f, "李四", "13611112222");
		confirm();
		pump();
		assertEquals("该客户已被推荐过", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineAwardComesFromTheCache() throws Exception {
		open(false, 4);
		offline();
		// A fresh CustomerActivity launched after going offline still shows the award text that
		// the first online open stored.
		Activity again = launch(CustomerActivity.class);
		assertEquals(AWARD, text(again, R.id.tv2));
		assertEquals("网络不给力!", ShadowToast.getTextOfLatestToast());
	}
}
