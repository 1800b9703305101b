/*
 * Shares progress to Weibo. The more button opens a dialog whose button1 starts TokenActivity, and
 * the test launches that activity, answers its sign-in dialog and hands its result back to
 * ProgressActivity. A refusal leaves no valid stored token and shows a toast. An authorization
 * stores a token, shows a success toast and posts a status that appears in the backend's output.
 */
package com.ss.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.ss.control.CustomAlertDialog;
import com.ss.weibo.AccessTokenKeeper;
import com.ss.weibo.TokenActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class WeiboShareTest extends OwnerTestBase {

	/** The more button, 分 享 in its dialog, then the Weibo sign-in stand-in's answer (授权 or 取消). */
	void share(ProgressActivity p, int answer) throws Exception {
		p.findViewById(R.id.more).performClick();
		((CustomAlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.button1).performClick();
		// Robolectric only records started activities, so the test launches TokenActivity from
		// that intent itself and later delivers its result by hand.
		Intent toToken = shadowOf(p).getNextStartedActivity();
		assertEquals(TokenActivity.class.getName(), toToken.getComponent().getClassName());
		Activity token = launch(TokenActivity.class, toToken);
		ShadowAlertDialog.getLatestAlertDialog().getButton(answer).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(token.isFinishing());
		// The result is delivered for the same intent with no data, so ProgressActivity treats it
		// as the answer to its own request.
		shadowOf(p).receiveResult(toToken, shadowOf(token).getResultCode(), null);
	}

	@Test
	public void refusedThenAuthorizedShareIsPostedWithTheKeptToken() throws Exception {
		ProgressActivity p = (ProgressActivity) open(main(0), 2);

		share(p, DialogInterface.BUTTON_NEGATIVE);
		SettingsTest.waitUntil("您还没有取得新浪微博的授权！");
		assertFalse(AccessTokenKeeper.readAccessToken(p).isSessionValid());

		share(p, DialogInterface.BUTTON_POSITIVE);
		assertTrue(AccessTokenKeeper.readAccessToken(p).isSessionValid());
		SettingsTest.waitUntil("分享成功!");
		// Polls for up to about one second (50 × 20 ms) for the update call to show in the output.
		for (int i = 0; i < 50 && serverOutput.indexOf("WEIBO /2/statuses/update.json") < 0; i++) {
			Thread.sleep(20); // the server's output is read on another thread
		}
		// The posted status must begin with 工程最新进展:.
		assertTrue(serverOutput.toString().contains("WEIBO /2/statuses/update.json: 工程最新进展:"));
	}
}
