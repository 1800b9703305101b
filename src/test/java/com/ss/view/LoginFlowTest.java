/*
 * Tests the screens for identity choice, login, registration, password recovery and SMS password
 * login, each with a freshly created database and service. The helpers type and click, build
 * intents with one extra, and read the SMS texts that the server writes to serverOutput.
 * deliverPdu builds an SMS-DELIVER PDU so that a broadcast can hand a password to the open screen.
 * The tests check toasts, started screens, the stored phone and 32-character sid, and that no
 * password is kept.
 */
package com.ss.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.service.DBService;
import com.ss.service.DataBaseHelper;
import com.ss.service.MainService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Identity choice, login, register / find password, SMS password login. */
public class LoginFlowTest extends AppTestBase {
	@Before
	public void setUpApp() throws Exception {
		new DataBaseHelper(app()).createDataBase();
		service = Robolectric.buildService(MainService.class).create().get();
	}

	static DBService db() {
		return new DBService(app());
	}

	/**
	 * Sets the field, clicks the button, and pumps so that any request and its toast finish.
	 */
	void enter(Activity a, int field, String text, int button) throws InterruptedException {
		((EditText) a.findViewById(field)).setText(text);
		a.findViewById(button).performClick();
		pump();
	}

	static Intent withExtra(Class<?> c, String key, String value) {
		return new Intent(app(), c).putExtra(key, value);
	}

	@Test
	public void ownerGoesToLoginAndTouristLogsInToCityChoice() throws Exception {
		IdentifyChooseActivity a = launch(IdentifyChooseActivity.class);
		a.findViewById(R.id.img4).performClick();
		assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.img7).performClick();
		pump();
		assertEquals(CityChooseActivity.class, follow(a).getClass());
		// A tourist login also creates a session, stored as a 32-character sid.
		assertEquals(32, db().getConfigItem("sid").length());
	}

	@Test
	public void ownerLogsInAndArrivesAtAreaChoice() throws Exception {
		UserLoginActivity a = launch(UserLoginActivity.class);
		((EditText) a.findViewById(R.id.ed1)).setText("13800138000");
		enter(a, R.id.ed2, "123456", R.id.imgbtn2);
		assertEquals("恭喜登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(AreaChooseActivity.class, follow(a).getClass());
		assertEquals("13800138000", db().getConfigItem("phone"));
		assertEquals(32, db().getConfigItem("sid").length());
		// The password is kept neither in the userinfo preferences nor in the vnews_user table.
		assertEquals("", app().getSharedPreferences("userinfo", 0).getString("password", ""));
		assertEquals(0, DatabaseUtils.queryNumEntries(db().getReadableDatabase(), "vnews_user", "password is not null"));
	}

	@Test
	public void loginChecksFieldsAndShowsServerMessage() throws Exception {
		UserLoginActivity a = launch(UserLoginActivity.class);
		// Each row holds the phone, the password and the expected toast. A ten-digit phone fails
		// the length check, and a single space counts as an empty password.
		String[][] cases = { { "", "123456", "手机号码不能为空" }, { "1380013800", "123456", "手机号码长度为11位" },
				{ "13800138000", " ", "密码不能为空" }, { "13800138000", "654321", "密码错误" },
				{ "13811112222", "123456", "该用户不存在，请先注册" } };
		for (String[] c : cases) {
			((EditText) a.findViewById(R.id.ed1)).setText(c[0]);
			enter(a, R.id.ed2, c[1], R.id.imgbtn2);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		assertNull(shadowOf(a).getNextStartedActivity());
		// None of the cases logs in, so sid keeps its initial "0".
		assertEquals("0", db().getConfigItem("sid"));
	}

	@Test
	public void registerSendsSmsPasswordAndOpensPasswordScreen() throws Exception {
		UserLoginActivity login = launch(UserLoginActivity.class);
		login.findViewById(R.id.imgbtn1).performClick();
		Activity a = follow(login);
		assertEquals("注册", ((TextView) a.findViewById(R.id.title)).getText().toString());
		enter(a, R.id.et1, "13912345678", R.id.btn1);
		assertEquals("恭喜您注册成功,请查看短信获取账号密码登录！", ShadowToast.getTextOfLatestToast());
		Activity next = follow(a);
		assertEquals(UserRegistered02Activity.class, next.getClass());
		assertEquals("13912345678", ((TextView) next.findViewById(R.id.tv1)).getText().toString());
		// The register screen finishes once the password screen opens.
		assertTrue(a.isFinishing());
		// The server's SMS to this phone carries a six-digit password.
		assertEquals(6, smsTo("13912345678").length());
	}

	@Test
	public void registerChecksPhoneAndConsentAndShowsAgreement() throws Exception {
		Activity a = launch(UserRegisteredActivity.class, withExtra(UserRegisteredActivity.class, "flag", "1"));
		enter(a, R.id.et1, " ", R.id.btn1);
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		enter(a, R.id.et1, "23912345678", R.id.btn1);
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		// btn2 switches consent off, so the next valid number is refused.
		a.findViewById(R.id.btn2).performClick();
		enter(a, R.id.et1, "13912345679", R.id.btn1);
		assertEquals("请点击按钮同意用户条款！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		a.findViewById(R.id.img).performClick();
		pump();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("服务声明", shadowOf(d).getTitle().toString());
		assertTrue(shadowOf(d).getMessage().toString().startsWith("置业小秘书用户服务条款"));
		// Accepting the terms restores consent, and the same number then registers.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted to the main looper by the dialog's button.
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.btn1).performClick();
		pump();
		assertEquals(UserRegistered02Activity.class, follow(a).getClass());
	}

	@Test
	public void findPasswordHidesConsentAndSendsNewPassword() throws Exception {
		Activity a = launch(UserRegisteredActivity.class, withExtra(UserRegisteredActivity.class, "flag", "0"));
		assertEquals("找回密码", ((TextView) a.findViewById(R.id.title)).getText().toString());
		// In find-password mode, flag "0" hides the consent row.
		assertEquals(View.GONE, a.findViewById(R.id.layout).getVisibility());
		enter(a, R.id.et1, "13700000001", R.id.btn1);
		assertEquals("恭喜您找回密码成功,请查看短信获取账号密码登录！", ShadowToast.getTextOfLatestToast());
		assertEquals(UserRegistered02Activity.class, follow(a).getClass());
		assertEquals(6, smsTo("13700000001").length());
	}

	@Test
	public void smsPasswordFillsFieldAndLogsInToCommunityChoice() throws Exception {
		Activity r = launch(UserRegisteredActivity.class, withExtra(UserRegisteredActivity.class, "flag", "1"));
		enter(r, R.id.et1, "13912340000", R.id.btn1);
		Activity a = follow(r);
		// The broadcast carries the PDU built below in "3gpp" format, the way incoming SMS reach
		// the app.
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] { deliverPdu("10690000", smsText("13912340000")) });
		sms.putExtra("format", "3gpp");
		app().sendBroadcast(sms);
		shadowOf(Looper.getMainLooper()).idle();
		EditText et1 = (EditText) a.findViewById(R.id.et1);
		// The receiver copies the six-digit password from the message into the field.
		assertEquals(smsTo("13912340000"), et1.getText().toString());
		a.findViewById(R.id.btn1).performClick();
		pump();
		assertEquals("恭喜登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(CommunityActivity.class, follow(a).getClass());
		assertEquals("13912340000", db().getConfigItem("phone"));
		assertEquals(32, db().getConfigItem("sid").length());
		assertEquals(0, DatabaseUtils.queryNumEntries(db().getReadableDatabase(), "vnews_user", "password is not null"));
	}

	@Test
	public void smsPasswordScreenRefusesEmptyAndWrongPassword() throws Exception {
		Activity a = launch(UserRegistered02Activity.class, withExtra(UserRegistered02Activity.class, "phone", "13800138000"));
		enter(a, R.id.et1, "", R.id.btn1);
		assertEquals("短信密码不能为空", ShadowToast.getTextOfLatestToast());
		enter(a, R.id.et1, "000001", R.id.btn1);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void offlineTermsAndSmsPasswordLeaveNoProgressDialog() throws Exception {
		Activity r = launch(UserRegisteredActivity.class, withExtra(UserRegisteredActivity.class, "flag", "1"));
		offline();
		r.findViewById(R.id.img).performClick();
		assertEquals("网络不给力!", ShadowToast.getTextOfLatestToast());
		// Each offline failure must dismiss the progress dialog it raised.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Activity a = launch(UserRegistered02Activity.class, withExtra(UserRegistered02Activity.class, "phone", "13800138000"));
		enter(a, R.id.et1, "123456", R.id.btn1);
		assertEquals("网络不给力!", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** The text of the last SMS the stand-in "sent" to this phone. */
	static String smsText(String phone) throws InterruptedException {
		// Waits up to about one second, 50 × 20 ms, for the SMS line to appear.
		for (int i = 0; i < 50 && serverOutput.indexOf("SMS to " + phone) < 0; i++) {
			Thread.sleep(20);
		}
		Matcher m = Pattern.compile("SMS to " + phone + ": (.*)").matcher(serverOutput);
		String text = null;
		// Keeps the last match, so a later SMS to the same phone wins. The result is null when
		// none was logged.
		while (m.find()) {
			text = m.group(1);
		}
		return text;
	}

	static String smsTo(String phone) throws InterruptedException {
		// Takes the first run of six digits. If there is none, m.group() throws
		// IllegalStateException.
		Matcher m = Pattern.compile("\\d{6}").matcher(smsText(phone));
		m.find();
		return m.group();
	}

	/** A GSM SMS-DELIVER PDU with a UCS-2 body, as the radio hands it to Android. */
	static byte[] deliverPdu(String from, String body) throws Exception {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		// The digit loop reads two characters at a time, so from must have an even number of
		// digits.
		o.write(new byte[] { 0, 4, (byte) from.length(), (byte) 0x81 });
		for (int i = 0; i < from.length(); i += 2) {
			// Each byte holds two digits, the second one in the high nibble: "10" gives 0x01.
			o.write((from.charAt(i + 1) - '0') << 4 | (from.charAt(i) - '0'));
		}
		o.write(new byte[] { 0, 8, 0x41, 0x60, 0x21, 0x01, 0, 0, 0x23 });
		// The body is written as UTF-16BE.
		byte[] ud = body.getBytes("UTF-16BE");
		// write(int) keeps only the low eight bits, so the body must be at most 255 bytes, which
		// is 127 characters.
		o.write(ud.length);
		o.write(ud);
		return o.toByteArray();
	}
}
