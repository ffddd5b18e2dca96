/*
 * Drives the dial tab of the home screen under Robolectric, from keypad input to placed calls.
 * Before every test the stores are reset, an account with 10 minutes logs in, two contacts are
 * added to the contacts provider and loaded into ContactUtil, and the home activity is set up. The
 * dial fragment's root view is then kept, and every lookup goes through it. Helpers press keypad
 * keys, read list rows and insert call-log rows. The tests cover keypad editing and tones, search
 * by pinyin initials and digits, location lookup, grouped call history, the calling screen's
 * checks and call-state handling, the contact detail screen and PhoneUtil's number rules.
 */
package cn.evsavan;

import static cn.evsavan.StartTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import cn.evsavan.activity.CallingActivity;
import cn.evsavan.activity.ContactDetailActivity;
import cn.evsavan.activity.DialFragment;
import cn.evsavan.activity.RecommendActivity;
import cn.evsavan.activity.TaoPhoneHome;
import cn.evsavan.activity.WebViewActivity;
import cn.evsavan.core.AppManager;
import cn.evsavan.core.LocatingHelper;
import cn.evsavan.core.LocatingListener;
import cn.evsavan.phone.LocationInfo;
import cn.evsavan.service.TaoPhoneService;
import cn.evsavan.util.CallLogUtil;
import cn.evsavan.util.ContactUtil;
import cn.evsavan.util.PhoneUtil;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

/** The dial tab, its call history and search, the calling screen and the contact detail. */
@RunWith(RobolectricTestRunner.class)
public class DialTest {
	/**
	 * Set again in setUp for each test: the application, the account that login returned, the home
	 * activity, and the dial fragment's root view used by click, shown, row and type.
	 */
	Application app;
	String account;
	TaoPhoneHome home;
	View dial;

	/**
	 * Runs once for the whole class, so the servers stay up across tests and only the stores are
	 * reset in setUp.
	 */
	@BeforeClass
	public static void servers() throws Exception {
		StartTest.startServers();
	}

	@Before
	public void setUp() throws Exception {
		// Reset first, so the login, minutes and contacts below always start from the same state
		// in every test.
		StartTest.freshStores();
		app = RuntimeEnvironment.getApplication();
		// Both providers are registered before addContact writes to them; the call_log one also
		// takes addCall's rows.
		Robolectric.setupContentProvider(PhoneStandIn.class, "call_log");
		Robolectric.setupContentProvider(PhoneStandIn.class, "com.android.contacts");
		account = login("13800000001", "pw");
		// Ten minutes let this account pass the server's minutes check in the calling test, where
		// a second account without minutes is refused.
		StartTest.app.creditMinutes(account, 10);
		// 张三 has a mobile and a 010 landline and 李四 has a 0571 landline; the search, history,
		// calling and detail tests depend on these exact numbers.
		PhoneStandIn.addContact("张三", "13912345678", "01088886666");
		PhoneStandIn.addContact("李四", "0571555123");
		// Loaded after the rows exist, so the cache holds both contacts for search, name lookup
		// and the detail screen.
		ContactUtil.getInstance().loadContacts(app);
		Robolectric.buildService(TaoPhoneService.class).create();
		home = Robolectric.buildActivity(TaoPhoneHome.class).setup().visible().get();
		idle();
		// FragmentPagerAdapter tags the fragments it adds as android:switcher:<pager
		// id>:<position>, so position 0 finds the dial fragment.
		Fragment f = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
		dial = ((DialFragment) f).getView();
		// Drops the activities queued while the home screen started, so nextStarted in a test
		// returns only what that test triggered.
		shadowOf(app).clearNextStartedActivities();
	}

	/**
	 * Writes one call-log row through the content resolver with the number, the time in
	 * milliseconds and the call type; the history test reads these rows back as grouped list rows.
	 */
	void addCall(String number, long date, int type) {
		ContentValues v = new ContentValues();
		v.put(CallLog.Calls.NUMBER, number);
		v.put(CallLog.Calls.DATE, date);
		v.put(CallLog.Calls.TYPE, type);
		app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
	}

	/**
	 * performClick returns false when no click listener is set, so the assert also fails on an
	 * unwired button; idle then runs the work the click queued on the main thread.
	 */
	void click(int id) {
		assertTrue(dial.findViewById(id).performClick());
		idle();
	}

	/** Types the digits on the keypad. */
	void type(String digits) {
		// Ordered to match the string used in type: the index of a character picks its button,
		// e.g. '0' is at index 10 of "123456789*0#", so it presses key_zero_button.
		int[] keys = { R.id.key_one_button, R.id.key_two_button, R.id.key_three_button, R.id.key_four_button,
				R.id.key_five_button, R.id.key_six_button, R.id.key_seven_button, R.id.key_eight_button,
				R.id.key_nine_button, R.id.key_star_button, R.id.key_zero_button, R.id.key_pound_button };
		for (char c : digits.toCharArray()) {
			// A character not in the string gives index -1 and an ArrayIndexOutOfBoundsException,
			// so only keypad characters can be typed.
			click(keys["123456789*0#".indexOf(c)]);
		}
	}

	/**
	 * Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
	 */
	boolean shown(int id) {
		return dial.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** A row the list shows. */
	View row(int listId, int position) {
		// A ListView only has children for rows it has laid out, so idle runs first, and a missing
		// child is replaced by a detached row the adapter builds for that position.
		idle();
		ListView list = dial.findViewById(listId);
		View row = list.getChildAt(position);
		return row != null ? row : list.getAdapter().getView(position, null, list);
	}

	@Test
	public void keypadTypesWithTonesDeletesClearsAndHides() {
		ShadowToneGenerator.reset();
		// Four key presses: the input shows "139 1", grouping the digits after the first three,
		// and four tones are played.
		type("1391");
		assertEquals("139 1", text(dial, R.id.input_et));
		List<ShadowToneGenerator.Tone> tones = ShadowToneGenerator.getPlayedTones();
		assertEquals(4, tones.size());
		// The third tone comes from the third key typed, 9.
		assertEquals(android.media.ToneGenerator.TONE_DTMF_9, tones.get(2).type());
		click(R.id.del_number_btn);
		assertEquals("139", text(dial, R.id.input_et));
		// Unlike the single click above, which removed one digit, a long press on delete empties
		// the whole input.
		assertTrue(dial.findViewById(R.id.del_number_btn).performLongClick());
		idle();
		assertEquals("", text(dial, R.id.input_et));
		assertTrue(shown(R.id.contact_top));
		// A touch on the history list hides contact_top; the keypad itself is then hidden by
		// key_down_lay and shown again by add_number_btn.
		dial.findViewById(R.id.phone_history_list).dispatchTouchEvent(
				android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertFalse(shown(R.id.contact_top));
		click(R.id.key_down_lay);
		assertFalse(shown(R.id.keyboard_lay));
		click(R.id.add_number_btn);
		assertTrue(shown(R.id.keyboard_lay));
		type("5");
		// The clear broadcast empties the digit typed just before it.
		app.sendBroadcast(new Intent("action_clear_keypadnum"));
		idle();
		assertEquals("", text(dial, R.id.input_et));
	}

	@Test
	public void searchMatchesInitialsAndNumbersElseShowsThePanel() {
		type("8888"); // only 张三's second number: Call dials that number
		row(R.id.phone_list_view, 0).findViewById(R.id.call_log_call_button).performClick();
		// The Call button of a matching row starts an activity whose "phone" extra is the number
		// that matched.
		assertEquals("01088886666", nextStarted().getStringExtra("phone"));
		// Clears the input before the next search.
		assertTrue(dial.findViewById(R.id.del_number_btn).performLongClick());
		type("97"); // Z S: 张三's initials: Call dials the first number
		idle();
		assertTrue(shown(R.id.phone_list_view));
		// Exactly one row: 李四's initials L S would be keys 5 and 7, so only 张三 matches 9 7.
		assertEquals(1, ((ListView) dial.findViewById(R.id.phone_list_view)).getAdapter().getCount());
		row(R.id.phone_list_view, 0).findViewById(R.id.call_log_call_button).performClick();
		assertEquals("13912345678", nextStarted().getStringExtra("phone"));
		// A tap on the row body rather than its Call button opens the contact detail.
		row(R.id.phone_list_view, 0).findViewById(R.id.call_log_item).performClick();
		assertEquals(ContactDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(dial.findViewById(R.id.del_number_btn).performLongClick());
		// 5551 lies inside 李四's 0571555123, so a digit run in the middle of a number matches too.
		type("5551");
		idle();
		ListView matches = dial.findViewById(R.id.phone_list_view);
		assertEquals(1, matches.getAdapter().getCount());
		row(R.id.phone_list_view, 0).findViewById(R.id.call_log_call_button).performClick();
		Intent call = nextStarted();
		assertEquals(CallingActivity.class.getName(), call.getComponent().getClassName());
		assertEquals("0571555123", call.getStringExtra("phone"));
		assertTrue(dial.findViewById(R.id.del_number_btn).performLongClick());
		// 0104444 matches no contact, so the list hides and the panel shows the number with its
		// 010 area code set apart and Beijing as its location.
		type("0104444");
		idle();
		assertFalse(shown(R.id.phone_list_view));
		assertTrue(shown(R.id.ruler_mid_view));
		assertEquals("010 4444", text(dial, R.id.match_name_et));
		assertEquals("Beijing", text(dial, R.id.provider));
	}

	@Test
	public void locationFromCacheElseLookupFailsAndTheCallbackUpdates() throws Exception {
		// Cached under the 7-digit prefix 1501234, so 15012340000 resolves from the cache and
		// shows city and carrier joined by a space.
		LocationInfo info = new LocationInfo();
		info.setPhoneNumber("1501234");
		info.setCity("Hangzhou");
		info.setCarrier("Mobile");
		LocatingHelper.saveRecord(info);
		type("15012340000");
		idle();
		assertEquals("Hangzhou Mobile", text(dial, R.id.provider));
		assertTrue(dial.findViewById(R.id.del_number_btn).performLongClick());
		type("15099990000"); // not cached: the third-party lookup fails here
		idle();
		assertEquals("150 9999 0000", text(dial, R.id.match_name_et));
		// The failed lookup leaves the provider text empty, while the formatted number still
		// shows.
		assertEquals("", text(dial, R.id.provider));
		// a lookup that succeeds reports its city to the listener the dial screen registered
		java.lang.reflect.Field f = LocatingHelper.class.getDeclaredField("listener");
		// listener is a static field, so Field.get is given null instead of an instance.
		f.setAccessible(true);
		final LocatingListener listener = (LocatingListener) f.get(null);
		// Calls the listener from another thread; the new city appears only after idle runs the
		// main looper, so the update reaches the view through that looper.
		Thread t = new Thread() {
			public void run() {
				listener.onLocated("Ningbo");
			}
		};
		t.start();
		t.join();
		idle();
		assertEquals("Ningbo", text(dial, R.id.provider));
	}

	@Test
	public void historyNewestFirstGroupedTapOpensDetailLongPressDeletes() {
		// Two calls to 137… at times 1000 and 3000 and one to 李四 at 2000: grouping by number gives
		// two rows, and the 137 group's newest call, 3000, puts it first.
		addCall("13712345678", 1000, CallLog.Calls.OUTGOING_TYPE);
		addCall("0571555123", 2000, CallLog.Calls.MISSED_TYPE);
		addCall("13712345678", 3000, CallLog.Calls.INCOMING_TYPE);
		idle();
		ListView history = dial.findViewById(R.id.phone_history_list);
		assertEquals(2, history.getAdapter().getCount());
		View first = row(R.id.phone_history_list, 0);
		assertEquals("137 1234 5678", text(first, R.id.call_log_title));
		// (2) is the number of calls in the group.
		assertEquals("(2)", text(first, R.id.call_log_detail));
		// A number saved as a contact shows the contact's name in place of the number.
		assertEquals("李四", text(row(R.id.phone_history_list, 1), R.id.call_log_title));
		first.findViewById(R.id.call_log_item).performClick();
		Intent detail = nextStarted();
		assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("13712345678", detail.getStringExtra("phone"));
		// a held touch: the dialog asks, and letting go opens nothing
		View item = first.findViewById(R.id.call_log_item);
		item.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
		// One second of looper time while held passes the long-press timeout, so the press becomes
		// a long click and the delete dialog opens.
		org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		// The release after a long press produces no click, so no detail screen is started.
		item.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1000, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
		idle();
		assertNull(nextStarted());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_button).performClick();
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// One row is left after confirming, so both calls to 137… went with the group and 李四's row
		// moves to the top.
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("李四", text(row(R.id.phone_history_list, 0), R.id.call_log_title));
	}

	@Test
	public void dialHotlineAndAddContactButtons() {
		type("13912345678");
		// The dial button starts the calling screen with the typed number in its "phone" extra.
		click(R.id.dial_btn);
		Intent call = nextStarted();
		assertEquals(CallingActivity.class.getName(), call.getComponent().getClassName());
		assertEquals("13912345678", call.getStringExtra("phone"));
		// The hotline button dials the number held in AppManager's app info.
		click(R.id.btn_call_number);
		assertEquals(AppManager.getInstance(app).getAppInfo().getHotline(), nextStarted().getStringExtra("phone"));
		// Add-contact starts an insert with the typed number pre-filled; the by-name button starts
		// insert-or-edit.
		click(R.id.contact_call_number_btn);
		Intent add = nextStarted();
		assertEquals(Intent.ACTION_INSERT, add.getAction());
		assertEquals("13912345678", add.getStringExtra(android.provider.ContactsContract.Intents.Insert.PHONE));
		click(R.id.contact_call_byname_btn);
		assertEquals(Intent.ACTION_INSERT_OR_EDIT, nextStarted().getAction());
	}

	/**
	 * Builds the calling screen for a number passed in the "phone" extra and takes it through
	 * setup to resumed, where its number checks run.
	 */
	CallingActivity call(String number) {
		Intent intent = new Intent(app, CallingActivity.class).putExtra("phone", number);
		return Robolectric.buildActivity(CallingActivity.class, intent).setup().get();
	}

	@Test
	public void callingRejectsBadNumbersThenCallsBackAnswersAndCounts() throws Exception {
		// 12345 is refused with calling_errorphone and the screen finishes at once.
		assertTrue(call("12345").isFinishing());
		assertEquals(app.getString(R.string.calling_errorphone), ShadowToast.getTextOfLatestToast());
		assertTrue(call("").isFinishing());
		// Seven digits without an area code are refused with calling_areaphone instead.
		assertTrue(call("5551234").isFinishing());
		assertEquals(app.getString(R.string.calling_areaphone), ShadowToast.getTextOfLatestToast());
		// None of the refused numbers reached the server: the account has no calls.
		assertTrue(StartTest.app.calls(account).isEmpty());
		// the server refuses an account without minutes: its reason shows and the screen closes
		login("13800000002", "pw");
		CallingActivity refused = call("13912345678");
		// Polls up to 200 times 20 ms while running the main looper, since the server's answer
		// arrives on another thread and the toast and finish are posted back.
		for (int i = 0; i < 200 && !refused.isFinishing(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals("no minutes left, please recharge", ShadowToast.getTextOfLatestToast());
		// A refused call adds nothing to the app's call log.
		assertTrue(CallLogUtil.getInstance().getNumbers().isEmpty());
		// Saves the first account again as the current user, so the next call is billed to the
		// account credited in setUp.
		AppManager.getInstance(app).getUserInfo().saveAccount(app, account, "pw", "13800000001");

		// Typed on the dial pad before calling; the check on input_et further down shows the call
		// cleared it.
		type("13912345678");
		CallingActivity calling = call("01088886666");
		View root = calling.getWindow().getDecorView();
		// The landline resolves to 张三 through the contact cache, and to Beijing through its 010
		// area code.
		assertEquals("张三", text(root, R.id.tv_name));
		assertEquals("Beijing", text(root, R.id.tv_area));
		// The first loop only waits for the server to record the call; the second also runs the
		// looper until the app's own call log has the number.
		for (int i = 0; i < 200 && StartTest.app.calls(account).isEmpty(); i++) {
			Thread.sleep(20);
		}
		for (int i = 0; i < 100 && CallLogUtil.getInstance().getNumbers().isEmpty(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals("[01088886666]", StartTest.app.calls(account).toString());
		assertEquals("[01088886666]", CallLogUtil.getInstance().getNumbers().toString());
		assertEquals("", text(dial, R.id.input_et));
		// Three seconds of looper time move the progress bar to at least 3.
		org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(((SeekBar) root.findViewById(R.id.sb_progress)).getProgress() >= 3);

		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// A ring from 10000 during the call is answered: the app sends an ACTION_MEDIA_BUTTON
		// broadcast, searched for among all broadcasts sent so far.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "10000");
		boolean answered = false;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			answered |= Intent.ACTION_MEDIA_BUTTON.equals(sent.getAction());
		}
		assertTrue(answered);
		// Off-hook keeps the calling screen open; the return to idle ends the call and finishes
		// it.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "10000");
		assertFalse(calling.isFinishing());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		assertTrue(calling.isFinishing());
	}

	@Test
	public void contactDetailNumbersCallShortcutBillRecommend() {
		Intent intent = new Intent(app, ContactDetailActivity.class).putExtra("phone", "13912345678");
		ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
		View root = detail.getWindow().getDecorView();
		assertEquals("张三", text(root, R.id.cd_name_tview));
		android.view.ViewGroup phones = root.findViewById(R.id.cd_phone_container);
		// One row per number of 张三, in contact order, so index 1 is the landline, formatted and
		// located in Beijing.
		assertEquals(2, phones.getChildCount());
		assertEquals("010 88886666", text(phones.getChildAt(1), R.id.phone));
		assertEquals("Beijing", text(phones.getChildAt(1), R.id.provider));
		phones.getChildAt(1).findViewById(R.id.call_btn).performClick();
		assertEquals("01088886666", nextStarted().getStringExtra("phone"));
		root.findViewById(R.id.add_shortcut_btn).performClick();
		// The shortcut is the last broadcast sent; it is named after the contact and its target
		// intent carries the number the detail screen opened with.
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent shortcut = sent.get(sent.size() - 1);
		assertEquals("张三", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals("13912345678", target.getStringExtra("phone"));
		root.findViewById(R.id.cd_bill_btn).performClick();
		Intent bill = nextStarted();
		assertEquals(WebViewActivity.class.getName(), bill.getComponent().getClassName());
		// The bill page's URL ends with the called number as a query value.
		assertTrue(bill.getStringExtra("url").endsWith("called=13912345678"));
		root.findViewById(R.id.cd_more_info).performClick();
		assertEquals(RecommendActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Opening the recommend screen marks the contact selected in the shared ContactUtil cache.
		assertTrue(ContactUtil.getInstance().getContact("13912345678").selected);
	}

	@Test
	public void numberRules() {
		// The +86 prefix, spaces and dashes are stripped, leaving the 11 digits.
		assertEquals("13812345678", PhoneUtil.normalizePhone("+86 138-1234-5678"));
		// The leading 17951 is removed, leaving the 11-digit mobile number.
		assertEquals("13812345678", PhoneUtil.normalizePhone("1795113812345678"));
		// A 0 before a mobile number is dropped; ten digits are not a mobile number and give null.
		assertEquals("13812345678", PhoneUtil.getMobileNumber("013812345678"));
		assertNull(PhoneUtil.getMobileNumber("1381234567"));
		// Area codes come out as 3 digits for 010 and 4 for 0571, with or without a dash after
		// them.
		assertEquals("010", PhoneUtil.getAreaCode("01012345678"));
		assertEquals("0571", PhoneUtil.getAreaCode("0571-8888888"));
		// Province and city are joined with no separator; a number with no known area gives an
		// empty string.
		assertEquals("ZhejiangHangzhou", PhoneUtil.getPhoneLocation("0571-8888888"));
		assertEquals("", PhoneUtil.getPhoneLocation("12345"));
		// The area code is split from the rest of the number by a space.
		assertEquals("0571 8888888", PhoneUtil.formatPhoneNumber("05718888888"));
	}
}
