/*
 * Makes the backend report version 1.1 by rewriting a copy of the seed file, then launches the
 * app. The loading screen shows an update offer, and its positive button downloads ss.apk to
 * external storage. The signature check then refuses the file with a toast, and the loading screen
 * finishes. The @After step restarts the backend on the default seed, so later tests do not see
 * the newer version.
 */
package com.ss.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** The update offer: a newer server version, the download, the signature check refusing it. */
public class UpdateOfferTest extends AppTestBase {
	@After
	public void restoreSeed() throws Exception {
		startServer(null);
	}

	@Test
	public void newerVersionIsDownloadedAndRefusedByTheSignatureCheck() throws Exception {
		String seed = new String(Files.readAllBytes(new File("stubs/seed.json").toPath()), StandardCharsets.UTF_8);
		File newer = File.createTempFile("seed", ".json");
		newer.deleteOnExit();
		// Only the exact text "version": "1.0", spacing included, is replaced. If the seed's
		// formatting differs, the version stays at 1.0 and no offer is shown.
		Files.write(newer.toPath(), seed.replace("\"version\": \"1.0\"", "\"version\": \"1.1\"").getBytes(StandardCharsets.UTF_8));
		startServer(newer.getPath());
		Activity loading = launch(LoadingActivity.class, app().getPackageManager().getLaunchIntentForPackage("com.ss.view"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		pump();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("温馨提示 : 发现新版本V1.1", shadowOf(offer).getTitle().toString());
		assertEquals("马上更新", offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download runs off the main thread. The loop polls up to 500 × 20 ms = 10 s, idling
		// the looper each time, until any toast appears.
		for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
		// A non-empty ss.apk shows the download was written before the check refused it.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "ss.apk").length() > 0);
		assertTrue(loading.isFinishing());
	}
}
