/*
 * Walks the settings list, which is item 7 of the main grid. Its rows are clicked by position: 0
 * about, 1 feedback, 2 update check, 3 recommended apps, 4 clear cache, 5 share, 6 QR code, 7
 * estate choice and 8 logout or login. Each row's effect is read from the next started activity,
 * the latest dialog or the latest toast. The cache and logout tests also check the database, the
 * cache folder and the activity's own dialog. Other tests reuse waitUntil for work that ends on
 * another thread.
 */
package com.ss.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.control.CustomAlertDialog;
import com.ss.service.DBService;
import com.ss.util.Const;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class SettingsTest extends OwnerTestBase {

	/**
	 * Polls every 50 ms for up to 15 s, idling the main looper each time so a toast posted from
	 * another thread gets shown. If time runs out, the final assert reports the last toast seen.
	 */
	static void waitUntil(String toast) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!toast.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	ConfigActivity settings() throws Exception {
		return (ConfigActivity) open(main(0), 7);
	}

	/**
	 * Clicks a row by position without passing a row view, then idles the main looper so whatever
	 * the click posted runs before the caller checks.
	 */
	static void row(ConfigActivity c, int position) {
		((ListView) c.findViewById(R.id.listView)).performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void rowsOpenAboutAppsShareQrCodeAndEstateChoice() throws Exception {
		ConfigActivity c = settings();
		ListView list = (ListView) c.findViewById(R.id.listView);
		// While logged in, row 8 reads 注销账号; after logout, the same position reads 登录.
		assertEquals("注销账号", list.getAdapter().getItem(8));
		row(c, 0);
		Activity about = follow(c);
		assertEquals("关于小秘书", ((TextView) about.findViewById(R.id.title)).getText().toString());

		row(c, 3);
		ConfigAppActivity apps = (ConfigAppActivity) follow(c);
		ListView appList = (ListView) apps.findViewById(R.id.listView);
		// Row 0 is built through the adapter and clicked directly, which opens the download
		// confirmation dialog.
		appList.getAdapter().getView(0, null, appList).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("物业大管家", shadowOf(d).getTitle().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("https://apps.example/download/butler110.apk", download.getDataString());

		row(c, 5);
		// Sharing goes through a chooser, so the ACTION_SEND intent itself sits in the chooser's
		// EXTRA_INTENT.
		Intent chooser = shadowOf(c).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("我安装了置业小秘书"));

		row(c, 6);
		Activity qr = follow(c);
		assertEquals("我的二维码", ((TextView) qr.findViewById(R.id.title)).getText().toString());
		ImageView img = (ImageView) qr.findViewById(R.id.img);
		// A positive intrinsic width shows that a QR bitmap was actually set on the image.
		assertTrue(img.getDrawable().getIntrinsicWidth() > 0);

		row(c, 7);
		Intent area = shadowOf(c).getNextStartedActivity();
		assertEquals(AreaChooseActivity.class.getName(), area.getComponent().getClassName());
		// Row 7 starts the estate choice with flag "0".
		assertEquals("0", area.getStringExtra("flag"));
	}

	@Test
	public void feedbackRefusesEmptyTextThenIsSent() throws Exception {
		ConfigActivity c = settings();
		row(c, 1);
		ConfigUserFeedbackActivity f = (ConfigUserFeedbackActivity) follow(c);
		f.findViewById(R.id.btn).performClick();
		assertEquals("请填写您的反馈内容", ShadowToast.getTextOfLatestToast());
		((EditText) f.findViewById(R.id.et2)).setText("希望增加物业报修");
		f.findViewById(R.id.btn).performClick();
		pump();
		assertEquals("反馈成功，谢谢您的意见。", ShadowToast.getTextOfLatestToast());
		assertTrue(f.isFinishing());
	}

	@Test
	public void updateCheckSaysLatestAndClearCacheEmptiesFilesAndTables() throws Exception {
		MainActivity main = main(0);
		// Opening the progress screen fills vnews_progress, and a file is placed in the cache
		// folder, so the clear step has both kinds of data to remove.
		open(main, 2);
		DBService db = new DBService(app());
		assertTrue(DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "vnews_progress") > 0);
		File cached = new File(Const.CACHE_PATH, "a.png");
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());
		ConfigActivity c = (ConfigActivity) open(main, 7);

		row(c, 2);
		long end = System.currentTimeMillis() + 10000;
		// The update check shows a ProgressDialog while it runs. The loop waits up to 10 s for
		// another dialog to replace it, which then carries the up-to-date message.
		while (ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("此版本为最新版本，无需更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		row(c, 4);
		CustomAlertDialog ask = (CustomAlertDialog) ShadowDialog.getLatestDialog();
		// button1 confirms clearing. The done toast arrives later than the click, so waitUntil
		// polls for it before the file and table are checked.
		ask.findViewById(R.id.button1).performClick();
		waitUntil("清除完成！");
		assertFalse(cached.exists());
		assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "vnews_progress"));
		// The activity's dialog field must be closed once clearing ends.
		assertFalse(c.dialog.isShowing());
	}

	@Test
	public void logoutOfflineClosesTheProgressDialog() throws Exception {
		ConfigActivity c = settings();
		offline();
		// With the network down, logout fails with a toast, and the progress dialog opened for it
		// must still be dismissed.
		row(c, 8);
		((CustomAlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.button1).performClick();
		assertEquals("网络不给力!", ShadowToast.getTextOfLatestToast());
		assertFalse(c.dialog.isShowing());
	}

	@Test
	public void logoutLeadsToIdentityChoiceAndTheMenuThenOffersLogin() throws Exception {
		ConfigActivity c = settings();
		row(c, 8);
		((CustomAlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.button1).performClick();
		pump();
		assertEquals("恭喜，注销成功！", ShadowToast.getTextOfLatestToast());
		// A successful logout opens the identity choice.
		assertEquals(IdentifyChooseActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());

		// A fresh settings screen reflects the logged-out state: row 8 now reads 登录 and opens the
		// login screen.
		ConfigActivity again = launch(ConfigActivity.class);
		assertEquals("登录", ((ListView) again.findViewById(R.id.listView)).getAdapter().getItem(8));
		row(again, 8);
		assertEquals(UserLoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		offline();
		// Offline, the login row only shows the network toast and starts nothing.
		row(again, 8);
		assertEquals("网络不给力!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(again).getNextStartedActivity());
	}
}
