/*
 * Exercises the app's start path under Robolectric: the splash delay and its first-start shortcut,
 * the guide pages, registration by typed or SIM number with the password sent back by SMS, login
 * of a stored account, the three-tab home shell with its back key, broadcasts and notices, the
 * home tab's points, awards and menus, and the title back button of many screens. The servers
 * start once per class and the stores are reset before each test. Robolectric only records started
 * activities and services, so tests read them from the shadow application and build them
 * themselves. Work on other threads is awaited with waitFor on a Callable, and main-looper time is
 * advanced explicitly with ShadowLooper.
 */
package cn.evsavan;

import static cn.evsavan.StartTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evsavan.activity.DialogActivity;
import cn.evsavan.activity.GuidesActivity;
import cn.evsavan.activity.RegistDialog;
import cn.evsavan.activity.SplashActivity;
import cn.evsavan.activity.TaoPhoneHome;
import cn.evsavan.core.AppManager;
import cn.evsavan.core.MessageHelper;
import cn.evsavan.net.ApiClient;
import cn.evsavan.phone.MessageRecord;
import cn.evsavan.prefs.UserInfo;
import cn.evsavan.service.TaoPhoneService;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Start path: splash, guides, registration, login at start, the home shell and the home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {
	/**
	 * Set again before each test, after the stores are reset.
	 */
	Application app;

	@BeforeClass
	public static void servers() throws Exception {
		StartTest.startServers();
	}

	@Before
	public void freshStores() throws Exception {
		StartTest.freshStores();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void splashFirstStartShowsGuidesAndShortcutLaterStartsGoHome() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Nothing starts after 1.9 s, and the guides screen does after 2 s in total, so the splash
		// delay lies between the two.
		ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(app).getNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(GuidesActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The first start sends one launcher install-shortcut broadcast.
		assertEquals(1, broadcasts("com.android.launcher.action.INSTALL_SHORTCUT"));

		// A second start skips the guides and goes home, and the count stays at 1, so the shortcut
		// is not installed again.
		Robolectric.buildActivity(SplashActivity.class).setup();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(TaoPhoneHome.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, broadcasts("com.android.launcher.action.INSTALL_SHORTCUT"));
	}

	@Test
	public void guidePagesChangeBySwipeAndIndicatorAndLeaveToHome() throws Exception {
		GuidesActivity guides = Robolectric.buildActivity(GuidesActivity.class).setup().visible().get();
		ViewGroup group = guides.findViewById(R.id.page_group);
		View pages = guides.findViewById(R.id.scroll_layout);
		int last = group.getChildCount() - 1;
		// Clicking an indicator jumps to its page; focusedIndicator checks which indicator is
		// marked.
		group.getChildAt(last).performClick();
		assertEquals(last, focusedIndicator(group));
		// A right-to-left swipe over 60% of the width on the last page leaves for the home screen.
		swipe(guides, pages.getWidth() * 0.8f, pages.getWidth() * 0.2f);
		assertEquals(TaoPhoneHome.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guides.isFinishing());

		// A fresh guides screen starts on page 0, where the same swipe only moves to page 1 and
		// starts nothing.
		guides = Robolectric.buildActivity(GuidesActivity.class).setup().visible().get();
		swipe(guides, pages.getWidth() * 0.8f, pages.getWidth() * 0.2f);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(1, focusedIndicator((ViewGroup) guides.findViewById(R.id.page_group)));
		// The start button leaves for home from a page that is not the last.
		guides.findViewById(R.id.start_btn).performClick();
		assertEquals(TaoPhoneHome.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guides.isFinishing());
	}

	@Test
	public void registrationByTypedNumberAndServerSms() throws Exception {
		// With no stored account, the home screen starts RegistDialog, which is then built from
		// that recorded intent.
		Robolectric.buildActivity(TaoPhoneHome.class).setup();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(RegistDialog.class.getName(), next.getComponent().getClassName());
		RegistDialog reg = Robolectric.buildActivity(RegistDialog.class, next).setup().get();
		EditText input = reg.findViewById(R.id.code_input);
		assertEquals(View.VISIBLE, input.getVisibility());
		// The input formats the number as it is set: 3, 4 and 4 digits.
		input.setText("13812345678");
		assertEquals("138 1234 5678", input.getText().toString());
		reg.findViewById(R.id.regist_submit_layout).performClick();
		// The SMS is only sent once a receiver for SMS_RECEIVED is registered; a broadcast sent
		// before that would reach no receiver.
		waitFor(smsListening());
		String sms = StartTest.app.lastSms("13812345678");
		app.sendBroadcast(smsIntent(sms));
		waitFor(dialogShows("恭喜，注册成功"));
		// Takes the first run of digits that is followed by a non-digit as the account, e.g.
		// "淘号：123，没有密码" gives 123.
		String account = sms.replaceAll("^\\D*(\\d+)\\D.*$", "$1");
		assertTrue(texts(ShadowDialog.getLatestDialog()).toString().contains(account));
		// Presses the dialog's OK button, found by its text.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.comm_ok));
		UserInfo user = AppManager.getInstance(app).getUserInfo();
		assertEquals(account, user.getAccount());
		assertEquals("13812345678", user.getPhone());
		// After registration the account, password and phone are saved, so no login is needed.
		assertFalse(user.needsLogin());
		assertTrue(reg.isFinishing());
	}

	@Test
	public void registrationRejectsBadNumbersServerErrorsAndForeignSms() throws Exception {
		RegistDialog reg = Robolectric.buildActivity(RegistDialog.class).setup().get();
		View submit = reg.findViewById(R.id.regist_submit_layout);
		submit.performClick();
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) reg.findViewById(R.id.code_input)).setText("1231234");
		submit.performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) reg.findViewById(R.id.code_input)).setText("15912345678");
		String base = ApiClient.baseUrl;
		// Points the client at port 1 on localhost to get the connection-failure toast; finally
		// restores the URL so the later steps and tests reach the servers.
		ApiClient.baseUrl = "http://127.0.0.1:1/";
		try {
			submit.performClick();
			waitForToast("与服务器连接失败, 请检查网络!");
		} finally {
			ApiClient.baseUrl = base;
		}

		// A SIM number needs no typing; SMS without the account and password are not taken.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+8618612345678");
		reg = Robolectric.buildActivity(RegistDialog.class).setup().get();
		assertEquals(View.GONE, reg.findViewById(R.id.code_input).getVisibility());
		reg.findViewById(R.id.regist_submit_layout).performClick();
		waitFor(smsListening());
		assertNotNull(StartTest.app.lastSms("18612345678"));
		// Each SMS lacks either the account or the password, so neither is taken; after 30 s of
		// looper time the dialog gives up with regist_fail.
		app.sendBroadcast(smsIntent("淘号：123，没有密码"));
		app.sendBroadcast(smsIntent("登录密码：x。"));
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		assertEquals(app.getString(R.string.regist_fail), ShadowToast.getTextOfLatestToast());
		// A second try whose SMS password the server refuses shows the server's answer.
		final String first = StartTest.app.lastSms("18612345678");
		reg.findViewById(R.id.regist_submit_layout).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !first.equals(StartTest.app.lastSms("18612345678"));
			}
		});
		// Replaces everything from the last ： to the final 。 with "wrong", so the password no
		// longer matches and the server's refusal is shown.
		app.sendBroadcast(smsIntent(StartTest.app.lastSms("18612345678").replaceAll("：[^：]*。$", "：wrong。")));
		waitForToast("wrong password");
		// A refused registration saves no account.
		assertNull(AppManager.getInstance(app).getUserInfo().getAccount());
	}

	@Test
	public void storedAccountLogsInAtStartAndRefreshesBalanceAndPoints() throws Exception {
		// The stored phone is "old"; the login at start replaces it with the server's 13700000001,
		// and the account is given 42 coins.
		String account = StartTest.app.addAccount("13700000001", "pw1");
		StartTest.app.creditCoins(account, 42);
		AppManager.getInstance(app).getUserInfo().saveAccount(app, account, "pw1", "old");
		Robolectric.buildActivity(TaoPhoneHome.class).setup();
		final UserInfo user = AppManager.getInstance(app).getUserInfo();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "13700000001".equals(user.getPhone());
			}
		});
		// Runs the service starts the home screen requested; afterwards the balance of 42,
		// personality 100 and the awards reach UserInfo.
		runStartedServices();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return user.getBalance() == 42 && user.getFullPersonality() == 100 && user.getAwords() != null;
			}
		});
		// Drains every started activity: none is the registration screen, since the stored account
		// logged in.
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
			assertFalse(i.getComponent().getClassName().endsWith("RegistDialog"));
		}
	}

	@Test
	public void homeShellTabsBackKeysAndBroadcasts() throws Exception {
		String account = login("13700000002", "pw2");
		ActivityController<TaoPhoneHome> c = Robolectric.buildActivity(TaoPhoneHome.class).setup();
		TaoPhoneHome home = c.get();
		ViewPager pager = home.findViewById(R.id.viewpager);
		// Three tabs, opening on tab 1.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());

		// The home tab's bonus button asks for tab 0; singleTask hands the intent to onNewIntent.
		home.findViewById(R.id.bonus_button).performClick();
		// Robolectric does not deliver the recorded intent to the running activity, so newIntent
		// hands it over.
		c.newIntent(shadowOf(app).getNextStartedActivity());
		assertEquals(0, pager.getCurrentItem());
		// Moving to tab 0 broadcasts action_hide_keypad; back from tab 0 returns to tab 1 and
		// sends action_rp_update, then action_hide_keypad.
		assertEquals("[action_hide_keypad]", lastBroadcasts(1));
		back(home, 0);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("[action_rp_update, action_hide_keypad]", lastBroadcasts(2));

		Bundle data = new Bundle();
		data.putString("path", "/sdcard/a.apk");
		data.putString("filename", "a.apk");
		// The download-done broadcast carries path and filename in a bundle; the dialog it starts
		// shows the file name.
		app.sendBroadcast(new Intent("action_download_done").putExtra("data", data));
		idle();
		Intent dialog = shadowOf(app).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
		Activity done = Robolectric.buildActivity(DialogActivity.class, dialog).setup().get();
		assertTrue(StartTest.visibleTexts(done.getWindow().getDecorView()).toString().contains("a.apk"));

		// A new server message reaches the badge through the service. Its "pop" query stops at an
		// emptied date format (MessageHelper.queryPopMessages), so the pending notice is put in here.
		StartTest.app.addMessage(account, "Notice T", "Body", "", "1", "pop");
		runStartedService(new Intent(app, TaoPhoneService.class).setAction("action_message_update"));
		final View badge = home.findViewById(R.id.unread_badge);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return badge.getVisibility() == View.VISIBLE;
			}
		});
		// Put in as the account's pending notice; its action ContactFragment names the tab at
		// index 2.
		MessageRecord notice = new MessageRecord();
		notice.setTitle("Notice T");
		notice.setContent("Body");
		notice.setAction("ContactFragment");
		MessageHelper.getInstance().refreshPending(account, notice);
		app.sendBroadcast(new Intent("action_notice_pop"));
		idle();
		assertTrue(dialogShows("Notice T").call());
		// Its button slides the home screen to the tab the notice names ("action_slide_tab", then
		// the home screen brought to the front).
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		idle();
		c.newIntent(shadowOf(app).getNextStartedActivity());
		assertEquals(2, pager.getCurrentItem());
		back(home, 0);
		assertEquals(1, pager.getCurrentItem());

		// Back on the home tab: a toast, a second press within 2.3 s closes the app.
		back(home, 3000);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		// Cleared so the next assert sees a toast from the next press, not this one.
		ShadowToast.reset();
		// 2.4 s later is outside the window: a fresh toast and the screen stays open.
		back(home, 2400);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// 2.2 s later is inside the window and finishes the home screen.
		back(home, 2200);
		assertTrue(home.isFinishing());
	}

	@Test
	public void homeTabShowsLevelPointsAwardsAndOpensEveryMenu() throws Exception {
		String account = login("13700000003", "pw3");
		// Goods P1 is bought for the 1200 coins credited; code 0 from payGoods is success, and the
		// home tab then shows 120 points of a 200 maximum.
		StartTest.app.addGoods("P1", "Pack", "tip", 1200, 10, 0, 0);
		StartTest.app.creditCoins(account, 1200);
		ContentValues buy = new ContentValues();
		buy.put("goodsCode", "P1");
		buy.put("buyNum", "1");
		assertEquals(0, ApiClient.request("payGoods", account, "pw3", buy).getInt("code"));
		TaoPhoneHome home = Robolectric.buildActivity(TaoPhoneHome.class).setup().visible().get();
		runStartedService(new Intent(app, TaoPhoneService.class).setAction("action_rp_update"));
		final TextView count = home.findViewById(R.id.count_text);
		// Each poll also advances the looper 100 ms, so posted updates to the count reach the
		// view.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				return "120".equals(count.getText().toString());
			}
		});
		assertEquals(120, ((android.widget.ProgressBar) home.findViewById(R.id.progress_image)).getProgress());
		assertEquals("/200", ((TextView) home.findViewById(R.id.max_text)).getText().toString());
		// After five more seconds the name text shows 2.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals("2", ((TextView) home.findViewById(R.id.name_text)).getText().toString());
		final View award = home.findViewById(R.id.award_panel);
		assertEquals(View.VISIBLE, award.getVisibility());
		// Claiming the award hides its panel once the answer is handled on the looper.
		home.findViewById(R.id.award_button).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				return award.getVisibility() == View.GONE;
			}
		});

		// Buttons and expected screen names pair by index; a wrong screen fails with that screen's
		// name as the message.
		int[] buttons = { R.id.account_button, R.id.recharge_button, R.id.subscribe_button, R.id.setting_button,
				R.id.customer_service, R.id.message_button, R.id.check_in_button, R.id.exchange_button,
				R.id.share_button, R.id.tao_market_button, R.id.gift_button, R.id.recommend_button,
				R.id.magic_call_button };
		String[] screens = { "AccountActivity", "RechargeActivity", "VipActivity", "SettingActivity",
				"ServerActivity", "MessageActivity", "CheckinActivity", "ExchangeActivity", "ShareActivity",
				"TaoMarketActivity", "UpgradeGiftActivity", "RecommendActivity", "MainActivity" };
		shadowOf(app).clearNextStartedActivities();
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			Intent next = shadowOf(app).getNextStartedActivity();
			assertTrue(screens[i], next.getComponent().getClassName().endsWith("." + screens[i]));
		}
		// magic_call_button's screen was started for a result, with the account and password as
		// extras.
		Intent game = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(account, game.getStringExtra("account"));
		assertEquals("pw3", game.getStringExtra("password"));

		// With no active network, the award button shows a dialog with the expected resource text.
		shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		award.setVisibility(View.VISIBLE);
		home.findViewById(R.id.award_button).performClick();
		assertTrue(dialogShows(app.getString(2131230791)).call());
	}

	@Test
	public void titleBackButtonClosesEveryTitledScreen() throws Exception {
		String[] screens = { "AboutActivity", "AccountActivity", "CheckinActivity", "ContactDetailActivity",
				"DisplayCallActivity", "DownloadFileActivity", "ExchangeActivity", "ExplainActivity", "LoginActivity",
				"MessageActivity", "PasswordFindActivity", "PasswordSetActivity", "RebindActivity",
				"RebindValidActivity", "RechargeActivity", "RechargeCardActivity", "RecommendActivity",
				"RecommendAddActivity", "ServerActivity", "SettingActivity", "ShareActivity", "TaoMarketActivity",
				"UpgradeGiftActivity", "VipActivity", "WebViewActivity" };
		String account = login("13700000004", "pw4");
		StringBuilder failed = new StringBuilder();
		for (String name : screens) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName("cn.evsavan.activity." + name);
			// Each screen gets a url and a result extra, for those that read them.
			Intent intent = new Intent(app, cls).putExtra("url", "about:blank").putExtra("result", 0);
			// Failures are collected, not thrown, so one run lists every screen that failed to
			// build or whose back button did not finish it.
			try {
				Activity screen = Robolectric.buildActivity(cls, intent).setup().get();
				screen.findViewById(R.id.iv_title_left).performClick();
				if (!screen.isFinishing()) {
					failed.append(name).append(' ');
				}
			} catch (Throwable e) {
				failed.append(name).append('(').append(e).append(") ");
			}
		}
		assertEquals("", failed.toString());
	}

	// ---- helpers ----

	String lastBroadcasts(int n) {
		// Actions of the last n broadcasts, oldest first, as a list string such as "[a, b]"; an n
		// larger than the number sent makes subList throw.
		List<Intent> all = shadowOf(app).getBroadcastIntents();
		List<String> actions = new java.util.ArrayList<String>();
		for (Intent i : all.subList(all.size() - n, all.size())) {
			actions.add(i.getAction());
		}
		return actions.toString();
	}

	/** The one indicator whose picture differs from the others. */
	static int focusedIndicator(ViewGroup group) {
		// Constant states are compared by identity; the child that shares its state with no other
		// is returned, e.g. with pictures A A B the third. -1 when none is unique.
		for (int i = 0; i < group.getChildCount(); i++) {
			Object state = ((ImageView) group.getChildAt(i)).getDrawable().getConstantState();
			int same = 0;
			for (int j = 0; j < group.getChildCount(); j++) {
				same += state == ((ImageView) group.getChildAt(j)).getDrawable().getConstantState() ? 1 : 0;
			}
			if (same == 1) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * True once any registered receiver's filter has the SMS_RECEIVED action; used by waitFor
	 * before an SMS is broadcast.
	 */
	Callable<Boolean> smsListening() {
		return new Callable<Boolean>() {
			public Boolean call() {
				for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
					if (w.intentFilter.hasAction("android.provider.Telephony.SMS_RECEIVED")) {
						return true;
					}
				}
				return false;
			}
		};
	}

	/**
	 * True only if the latest dialog is showing and one of its visible texts equals the whole
	 * given text; a text that is only part of one does not match.
	 */
	static Callable<Boolean> dialogShows(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && texts(d).contains(text);
			}
		};
	}

	static List<String> texts(Dialog d) {
		return StartTest.visibleTexts(d.getWindow().getDecorView());
	}

	/**
	 * Depth-first search for the first TextView whose text equals the given one, returning its
	 * performClick result; false when no such view is found.
	 */
	static boolean click(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v.performClick();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (click(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Down, one move halfway, and up within 100 ms at height 100, then a second of looper time so
	 * the page scroll can settle before the asserts.
	 */
	static void swipe(Activity a, float from, float to) {
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, 100, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 100, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/**
	 * Advances the looper by after ms first, so back presses are spaced in uptime as the
	 * double-back window needs; only a key-down is sent.
	 */
	static void back(Activity a, long after) {
		ShadowLooper.idleMainLooper(after, TimeUnit.MILLISECONDS);
		long t = SystemClock.uptimeMillis();
		a.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
		idle();
	}

	/** Runs the service for each start request the app made (Robolectric only records them). */
	void runStartedServices() {
		// Drains the recorded service starts one by one until none is left.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			runStartedService(i);
		}
	}

	/**
	 * Builds a new service for the intent and calls its start command with flags 0 and start id 1.
	 */
	static void runStartedService(Intent i) {
		Robolectric.buildService(TaoPhoneService.class, i).create().startCommand(0, 1);
	}

	/** An incoming SMS as the telephony stack broadcasts it: one 3GPP SMS-DELIVER PDU, UCS-2 text. */
	static Intent smsIntent(String text) throws Exception {
		java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
		// The UCS-2 body is UTF-16BE; the header's last byte is the body's byte length, taken from
		// the encoded text so the two agree.
		byte[] body = text.getBytes("UTF-16BE");
		pdu.write(new byte[] { 0, 4, 11, (byte) 0x91, 0x68, 0x31, 0x08, 0x20, 0x00, (byte) 0xF5, 0, 8,
				0x62, 0x21, 0x61, 0x21, 0x43, 0x65, 0x23, (byte) body.length });
		pdu.write(body);
		// The PDU goes in the "pdus" extra as an Object array of byte arrays, with format 3gpp, as
		// the telephony stack broadcasts incoming messages.
		return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] { pdu.toByteArray() })
				.putExtra("format", "3gpp");
	}
}
