/*
 * Checks the log in, password, rebind, settings and about screens under Robolectric, and provides
 * helpers that AccountCentreTest imports. Those helpers give the application context, the stored
 * user, started activities, the text a view shows, typing key by key and a service run for an
 * action. Each test starts a screen and feeds it input. It then checks toasts, the stored user and
 * the server's side, such as an SMS recorded or a login accepted.
 */
package cn.evsavan;

import static cn.evsavan.StartTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.evsavan.activity.*;
import cn.evsavan.core.AppManager;
import cn.evsavan.core.DownloadManager;
import cn.evsavan.net.ApiClient;
import cn.evsavan.prefs.AppInfo;
import cn.evsavan.prefs.UserInfo;
import cn.evsavan.service.TaoPhoneService;
import cn.evsavan.view.MessageDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

/** Account, password and settings screens: log in/out, find and change password, rebind, settings rows, about. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

	@BeforeClass
	public static void servers() throws Exception {
		StartTest.startServers();
	}

	@Before
	public void freshStores() throws Exception {
		StartTest.freshStores();
	}

	static Application ctx() {
		return RuntimeEnvironment.getApplication();
	}

	static UserInfo user() {
		return AppManager.getInstance(ctx()).getUserInfo();
	}

	/**
	 * Builds the activity from an explicit intent and takes it through setup, so it is created,
	 * started, resumed and visible before its views are touched.
	 */
	static <T extends Activity> T start(Class<T> cls) {
		return Robolectric.buildActivity(cls, new Intent(ctx(), cls)).setup().get();
	}

	static Class<?> nextClass() throws Exception {
		// Takes the next started activity off the application's queue, so each call consumes one
		// start.
		return StartTest.classOf(shadowOf(ctx()).getNextStartedActivity());
	}

	/** The text a view shows (read from TextView itself: ColorTextView.getText answers something else). */
	static String text(Activity activity, int id) throws Exception {
		// Reflection reads TextView's private field, so a subclass override of getText cannot
		// change the result; an id whose view is not a TextView makes get throw.
		java.lang.reflect.Field shown = TextView.class.getDeclaredField("mText");
		shown.setAccessible(true);
		return shown.get(activity.findViewById(id)).toString();
	}

	static void type(EditText input, String text) {
		// Appends one character at a time, so watchers and filters run after every character, as
		// with key presses.
		for (char c : text.toCharArray()) {
			input.append(String.valueOf(c));
		}
	}

	/** Runs the app's service with the action (as ServiceLauncher asks) and waits for its answer. */
	static void runService(String action, Callable<Boolean> done) throws Exception {
		// Passes flags 0 and start id 1; the answer arrives later, so done is polled.
		Robolectric.buildService(TaoPhoneService.class, new Intent(ctx(), TaoPhoneService.class).setAction(action))
				.create().startCommand(0, 1);
		waitFor(done);
	}

	@Test
	public void logOutAndLogIn() throws Exception {
		String account = StartTest.app.addAccount("13470070001", "pass01");
		SettingActivity settings = start(SettingActivity.class);
		settings.findViewById(R.id.setting_login).performClick();
		// The settings row opens the login screen because the server account exists but the app
		// has not logged in.
		LoginActivity login = (LoginActivity) next();
		EditText accountInput = login.findViewById(R.id.account_input);
		EditText passwordInput = login.findViewById(R.id.password_input);
		View button = login.findViewById(R.id.login_button);

		// Empty fields are checked in order, account before password, each stopping the request
		// with its own toast.
		button.performClick();
		assertEquals("请输入登录账号", ShadowToast.getTextOfLatestToast());
		accountInput.setText(account);
		button.performClick();
		assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
		passwordInput.setText("wrong1");
		button.performClick();
		// The server's bad password message is shown and the stored account stays null.
		waitForToast("wrong password");
		assertNull(user().getAccount());

		passwordInput.setText("pass01");
		button.performClick();
		// A good login finishes both the login screen and the settings screen behind it, and
		// stores account and phone.
		waitFor(() -> login.isFinishing());
		assertEquals(account, user().getAccount());
		assertEquals("13470070001", user().getPhone());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void findPassword() throws Exception {
		StartTest.app.addAccount("13470070002", "pass02");
		PasswordFindActivity find = start(PasswordFindActivity.class);
		EditText phone = find.findViewById(R.id.phone_input);
		View confirm = find.findViewById(R.id.confirm_button);

		confirm.performClick();
		assertEquals("请输入注册的手机号码", ShadowToast.getTextOfLatestToast());
		// Typed key by key, 01012345678 becomes 010 12345678 but is refused as not a correct
		// mobile number.
		type(phone, "01012345678");
		assertEquals("010 12345678", phone.getText() + "");
		confirm.performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

		phone.setText("");
		// A mobile grouped 3-4-4 passes the local check; the server then answers that no account
		// has it.
		type(phone, "13470070099");
		assertEquals("134 7007 0099", phone.getText() + "");
		confirm.performClick();
		waitForToast("no account for this phone number");

		phone.setText("");
		type(phone, "13470070002");
		confirm.performClick();
		waitForToast("请求提交成功，请注意接收短信");
		assertNotNull(StartTest.app.lastSms("13470070002"));
	}

	@Test
	public void changePassword() throws Exception {
		String account = login("13470070003", "pass03");
		PasswordSetActivity set = start(PasswordSetActivity.class);
		EditText oldInput = set.findViewById(R.id.old_password_input);
		EditText newInput = set.findViewById(R.id.new_password_input);
		EditText confirmInput = set.findViewById(R.id.confirm_input);
		View change = set.findViewById(R.id.change_button);

		// The filter drops the special character as typed, leaving abc, and names it in a toast.
		type(newInput, "abc!");
		assertEquals("abc", newInput.getText() + "");
		assertEquals("不能输入特殊字符   !", ShadowToast.getTextOfLatestToast());

		// Checks stop the request in a fixed order: old password, new password, length of at least
		// 6 (abc12 has 5), confirmation, then match. Only after all of them does the server reject
		// the wrong old password.
		change.performClick();
		assertEquals("请输入原始密码", ShadowToast.getTextOfLatestToast());
		oldInput.setText("wrong9");
		newInput.setText("");
		change.performClick();
		assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
		newInput.setText("abc12");
		change.performClick();
		assertEquals("密码长度小于6位", ShadowToast.getTextOfLatestToast());
		newInput.setText("abc123");
		change.performClick();
		assertEquals("请再次输入新密码", ShadowToast.getTextOfLatestToast());
		confirmInput.setText("abc124");
		change.performClick();
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		confirmInput.setText("abc123");
		change.performClick();
		waitForToast("wrong password");

		oldInput.setText("pass03");
		change.performClick();
		waitFor(() -> set.isFinishing());
		assertEquals("abc123", user().getPassword());
		// A direct API login with the new password returning code 0 shows the server took the
		// change.
		assertEquals(0, ApiClient.request("login", account, "abc123").getInt("code"));
	}

	@Test
	public void rebindPhone() throws Exception {
		login("13470070004", "pass04");
		SettingActivity settings = start(SettingActivity.class);
		settings.findViewById(R.id.rebind).performClick();
		// The password check screen must be passed before the rebind screen opens.
		Activity valid = next();
		((EditText) valid.findViewById(R.id.password_input)).setText("pass04");
		valid.findViewById(R.id.confirm_button).performClick();
		Activity rebind = next();
		assertTrue(text(rebind, R.id.phone_text).contains("13470070004"));
		EditText phone = rebind.findViewById(R.id.new_phone_input);
		EditText code = rebind.findViewById(R.id.code_input);
		Button send = rebind.findViewById(R.id.send_button);
		Button submit = rebind.findViewById(R.id.submit_button);
		// Code entry and submit stay disabled until a code is requested.
		assertFalse(code.isEnabled() || submit.isEnabled());

		type(phone, "13470070044");
		assertEquals("134 7007 0044", phone.getText() + "");
		send.performClick();
		waitForToast("请求提交成功，请注意接收短信");
		assertFalse(send.isEnabled());
		assertTrue(code.isEnabled() && submit.isEnabled());
		// The count starts at 60. Each loop step idles 1020 ms, just over a second, so one tick
		// falls in each: 59 steps show 59 down to 1, and one more re-enables the button with its
		// request text.
		assertEquals(rebind.getString(R.string.rebind_getcode2, 60), send.getText() + "");
		for (int second = 59; second > 0; second--) {
			ShadowLooper.idleMainLooper(1020, TimeUnit.MILLISECONDS);
			assertEquals(rebind.getString(R.string.rebind_getcode2, second), send.getText() + "");
			assertFalse(send.isEnabled());
		}
		ShadowLooper.idleMainLooper(1020, TimeUnit.MILLISECONDS);
		assertTrue(send.isEnabled());
		assertEquals(rebind.getString(R.string.rebind_getverify), send.getText() + "");

		// Codes need six digits; 12345 has five and is refused before any request.
		code.setText("12345");
		submit.performClick();
		assertEquals("请输入六位验证码", ShadowToast.getTextOfLatestToast());
		String sms = StartTest.app.lastSms("13470070044");
		// The real code is taken as the last six characters of the SMS recorded for the new
		// number.
		code.setText(sms.substring(sms.length() - 6));
		submit.performClick();
		waitFor(() -> rebind.isFinishing());
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals("13470070044", user().getPhone());
	}

	@Test
	public void settingsRows() throws Exception {
		SettingActivity settings = start(SettingActivity.class);
		View autoCall = settings.findViewById(R.id.setting_auto_call);
		// Auto call starts selected; a click turns the tone setting off, and a freshly started
		// settings screen reads it back unselected.
		assertTrue(autoCall.isSelected());
		autoCall.performClick();
		assertFalse(AppManager.getInstance(ctx()).getSettings().isToneOpen());
		assertFalse(start(SettingActivity.class).findViewById(R.id.setting_auto_call).isSelected());

		settings.findViewById(R.id.setting_feature).performClick();
		Activity explain = next();
		// The explain text must start with the raw guide's first line, read as UTF-8.
		String guide = new java.util.Scanner(ctx().getResources().openRawResource(R.raw.guide), "UTF-8").nextLine();
		assertTrue(text(explain, R.id.explain_text).startsWith(guide));
		settings.findViewById(R.id.setting_about).performClick();
		assertEquals(AboutActivity.class, nextClass());

		settings.findViewById(R.id.setting_update).performClick();
		waitForToast("当前版本是最新版本");

		String apk = StartTest.app.baseUrl() + "files/evsavan2.apk";
		// Version 2 with an apk URL makes the check offer an update; button1 starts the download
		// into mounted storage. The finally restores version 1 so later update checks find none.
		StartTest.app.setLatestVersion(2, apk, "Version 2", false);
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			settings.findViewById(R.id.setting_update).performClick();
			waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
			clickDialogButton(R.id.button1);
			Intent download = shadowOf(ctx()).getNextStartedActivity();
			assertEquals(DownloadFileActivity.class.getName(), download.getComponent().getClassName());
			assertEquals(0, download.getIntExtra("result", -1));
			assertEquals(apk, DownloadManager.getInstance().getTask().url);
		} finally {
			StartTest.app.setLatestVersion(1, "", "", false);
		}
	}

	@Test
	public void aboutAndServiceNumbers() throws Exception {
		AppInfo info = AppManager.getInstance(ctx()).getAppInfo();
		AboutActivity about = start(AboutActivity.class);
		assertEquals("1.0.0", text(about, R.id.tv_version));
		// The labels must end with the app info's hotline, service number and contact; tapping a
		// number starts CallingActivity with it as the phone extra.
		assertTrue(text(about, R.id.tv_kefu).endsWith(info.getHotline()));
		about.findViewById(R.id.iv_kefu).performClick();
		assertCall(info.getHotline());
		about.findViewById(R.id.tv_qq).performClick();
		// Tapping the contact copies it to the clipboard and confirms with a toast.
		assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
		assertEquals(info.getServiceContact(), clipboard());

		ServerActivity server = start(ServerActivity.class);
		assertTrue(text(server, R.id.direct_text).endsWith(info.getHotline()));
		assertTrue(text(server, R.id.forwarding_text).endsWith(info.getServiceNumber()));
		server.findViewById(R.id.direct).performClick();
		assertCall(info.getHotline());
		server.findViewById(R.id.forwarding).performClick();
		assertCall(info.getServiceNumber());
		assertTrue(text(server, R.id.mobile).endsWith(info.getServiceContact()));
		server.findViewById(R.id.mobile).performClick();
		assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
		assertEquals(info.getServiceContact(), clipboard());
	}

	static void assertCall(String number) {
		// Consumes the next started activity, so each call must follow exactly one call-starting
		// tap.
		Intent call = shadowOf(ctx()).getNextStartedActivity();
		assertEquals(CallingActivity.class.getName(), call.getComponent().getClassName());
		assertEquals(number, call.getStringExtra("phone"));
	}

	@SuppressWarnings("deprecation")
	static String clipboard() {
		// Reads through the older android.text ClipboardManager, which the suppression covers.
		return ((android.text.ClipboardManager) ctx().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
	}
}
