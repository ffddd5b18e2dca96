package cn.evsavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;

import cn.evsavan.activity.AccountActivity;
import cn.evsavan.activity.CallingActivity;
import cn.evsavan.activity.MessageActivity;
import cn.evsavan.activity.TaoPhoneHome;
import cn.evsavan.core.AppManager;
import cn.evsavan.core.MessageHelper;
import cn.evsavan.net.ApiClient;
import cn.evsavan.phone.MessageRecord;
import cn.evsavan.prefs.UserInfo;
import cn.evsavan.service.TaoPhoneService;
import cn.evsavan.util.CallLogUtil;
import cn.evsavan.util.ContactUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

/**
 * The background service (TaoPhoneService) against the app server stand-in: its timers, the
 * balance and level refreshes, message sync with push and pop notices, and the call-log observer.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
	static final List<TaoPhoneService> services = new ArrayList<TaoPhoneService>();

	@BeforeClass
	public static void startServers() throws Exception {
		StartTest.startServers();
		resetSingletons();
	}

	/** The app keeps its stores in singletons; each test's application starts with new ones. */
	@After
	public void tearDown() throws Exception {
		for (TaoPhoneService service : services) {
			java.util.Timer timer = (java.util.Timer) field(service, "timer");
			if (timer != null) {
				timer.cancel();
			}
		}
		services.clear();
		resetSingletons();
	}

	static void resetSingletons() throws Exception {
		for (String name : new String[] { "core.AppManager", "core.MessageHelper", "core.DownloadManager",
				"util.CallLogUtil", "util.ContactUtil", "core.LocatingHelper" }) {
			Field f = Class.forName("cn.evsavan." + name).getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	static AppServer server() throws Exception {
		return (AppServer) StartTest.class.getDeclaredField("app").get(null);
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A new account on the server, stored in the app as the login does; returns the account. */
	static String login(String password) throws Exception {
		String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
		String uid = server().addAccount(phone, password);
		AppManager.getInstance(app()).getUserInfo().saveAccount(app(), uid, password, phone);
		return uid;
	}

	static Object field(Object target, String name) throws Exception {
		Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(target instanceof Class ? null : target);
	}

	/** Runs the service for a start intent the app sent, as the system would. */
	static ServiceController<TaoPhoneService> runService(Intent intent) {
		ServiceController<TaoPhoneService> c = Robolectric.buildService(TaoPhoneService.class, intent).create()
				.startCommand(0, 1);
		services.add(c.get());
		return c;
	}

	/** The service intents the app started so far, oldest first. */
	static List<Intent> startedServices() {
		List<Intent> list = new ArrayList<Intent>();
		for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null;) {
			list.add(i);
		}
		return list;
	}

	static Intent startedService(String action) {
		for (Intent i : startedServices()) {
			if (action == null ? i.getAction() == null : action.equals(i.getAction())) {
				return i;
			}
		}
		throw new AssertionError("no service start with action " + action);
	}

	static void waitUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", done.call());
	}

	static int broadcasts(String action) {
		int n = 0;
		for (Intent i : shadowOf(app()).getBroadcastIntents()) {
			n += action.equals(i.getAction()) ? 1 : 0;
		}
		return n;
	}

	static List<MessageRecord> stored(String uid, String category) {
		return MessageHelper.getInstance().queryRecentMessages(uid, category);
	}

	/** Job 1: the application starts the service; normal polling, then fast polling for its ticks. */
	@Test
	public void timersPollNormallyThenFastThenNormallyAgain() throws Exception {
		final String uid = login("secret1");
		server().addMessage(uid, "Hi", "First", "", "News", null);
		ServiceController<TaoPhoneService> c = runService(startedService(null));
		final TaoPhoneService service = c.get();
		// normal mode: the first run comes after 5 s and fetches the message
		Thread.sleep(4000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, stored(uid, "News").size());
		waitUntil(() -> stored(uid, "News").size() == 1);

		c.withIntent(new Intent("action_servicemode_query")).startCommand(0, 2);
		Object fastTimer = field(service, "timer");
		assertEquals(10, field(service, "remainingTicks"));
		Constructor<?> tick = Class.forName("cn.evsavan.service.SyncTimerTask")
				.getDeclaredConstructor(TaoPhoneService.class, byte.class);
		tick.setAccessible(true);
		for (int i = 1; i <= 9; i++) {
			assertSame(fastTimer, field(service, "timer"));
			Thread t = new Thread((Runnable) tick.newInstance(service, (byte) 0));
			t.start();
			t.join();
		}
		// the 9th fast run goes back to normal polling: a new timer, first run after 5 s
		assertEquals(0, field(service, "remainingTicks"));
		assertNotSame(fastTimer, field(service, "timer"));
		server().addMessage(uid, "Hi", "Second", "", "News", null);
		waitUntil(() -> stored(uid, "News").size() == 2);
	}

	/** Job 2: queryUserInfo fills UserInfo and the account screen refreshes; failures retry 9 times. */
	@Test
	public void balanceRefreshFillsUserInfoAndRetriesOnFailure() throws Exception {
		String uid = login("secret2");
		final UserInfo user = AppManager.getInstance(app()).getUserInfo();
		server().creditCoins(uid, 120);
		ContentValues goods = new ContentValues();
		goods.put("goodsCode", "DISPLAY30");
		goods.put("buyNum", "");
		assertEquals(0, ApiClient.request("payGoods", uid, "secret2", goods).getInt("code"));
		startedServices();

		AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
		android.widget.TextView bindStatus = account.findViewById(2131427346);
		assertEquals(account.getString(2131230809), bindStatus.getText().toString());
		runService(startedService("action_balance_update"));
		waitUntil(() -> user.getBalance() != -1);
		assertEquals(server().coins(uid), user.getBalance(), 0);
		assertTrue(user.getDisplayNumber().length() > 0);
		assertEquals(account.getString(2131230808), bindStatus.getText().toString());

		// a refused query: the first try and 9 retries, each heard by the screens
		user.setPassword("wrong");
		int before = broadcasts("action_balance_update");
		ServiceController<TaoPhoneService> c = runService(new Intent("action_balance_update"));
		final TaoPhoneService service = c.get();
		waitUntil(() -> (Integer) field(service, "balanceRetryCount") == 10
				&& !(Boolean) field(service, "isQueryingBalance"));
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(10, broadcasts("action_balance_update") - before);
		// a later success clears the streak
		user.setPassword("secret2");
		c.withIntent(new Intent("action_balance_update")).startCommand(0, 2);
		waitUntil(() -> (Integer) field(service, "balanceRetryCount") == 0);
	}

	/** Job 3: personality fills level and points; a sync on the same day does not ask again. */
	@Test
	public void levelRefreshOncePerDay() throws Exception {
		String uid = login("secret3");
		server().creditMinutes(uid, 30);
		ContentValues called = new ContentValues();
		called.put("called", "13800138000");
		assertEquals(0, ApiClient.request("callback", uid, "secret3", called).getInt("code"));
		final UserInfo user = AppManager.getInstance(app()).getUserInfo();

		ServiceController<TaoPhoneService> c = runService(startedService("action_rp_update"));
		waitUntil(() -> broadcasts("action_rp_update") == 1);
		assertEquals(1, user.getPersonality());
		assertEquals(100, user.getFullPersonality());
		// the same day: a message sync leaves the level alone
		c.withIntent(new Intent("action_message_update")).startCommand(0, 2);
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, broadcasts("action_rp_update"));
		// stored yesterday: the next sync asks again
		AppManager.getInstance(app()).getAppInfo().saveLong("vip_queryRP_time",
				System.currentTimeMillis() - 24L * 3600 * 1000);
		c.withIntent(new Intent("action_message_update")).startCommand(0, 3);
		waitUntil(() -> broadcasts("action_rp_update") == 2);
	}

	/** Job 4: messages stored once, push notices notified, pop notices shown one by one, home badge. */
	@Test
	public void messagesAreStoredNotifiedAndPoppedOneByOne() throws Exception {
		final String uid = login("secret4");
		TaoPhoneHome home = Robolectric.buildActivity(TaoPhoneHome.class).setup().get();
		View badge = home.findViewById(R.id.unread_badge);
		assertEquals(View.GONE, badge.getVisibility());
		server().addMessage(uid, "Gift", "A gift for you", "MessageActivity", "News", "push");
		server().addMessage(uid, "Notice 1", "First notice", "", "System", "pop");
		server().addMessage(uid, "Notice 2", "Second notice", "MessageActivity", "System", "pop");
		startedServices();
		ServiceController<TaoPhoneService> c = runService(new Intent("action_message_update"));
		waitUntil(() -> stored(uid, "System").size() == 2);
		assertEquals(3, AppManager.getInstance(app()).getAppInfo().loadInt("showSeq_msg_" + uid));
		assertEquals(View.VISIBLE, badge.getVisibility());

		NotificationManager nm = (NotificationManager) app().getSystemService("notification");
		int firstId = stored(uid, "News").get(0).getKind();
		Notification note = shadowOf(nm).getNotification(firstId);
		assertNotNull(note);
		Intent open = shadowOf(note.contentIntent).getSavedIntent();
		assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("News", open.getStringExtra("category"));

		// the same message again replaces the stored one and its notification
		server().addMessage(uid, "Gift", "A gift for you", "MessageActivity", "News", "push");
		c.withIntent(new Intent("action_message_update")).startCommand(0, 2);
		waitUntil(() -> AppManager.getInstance(app()).getAppInfo().loadInt("showSeq_msg_" + uid) == 4);
		List<MessageRecord> news = stored(uid, "News");
		assertEquals(1, news.size());
		assertTrue(news.get(0).getKind() != firstId);
		assertEquals(null, shadowOf(nm).getNotification(firstId));
		assertNotNull(shadowOf(nm).getNotification(news.get(0).getKind()));

		// pop notices: today's queue is read with emptied date patterns (MessageHelper.queryPopMessages),
		// so the stored pop rows are handed to the queue as the service's own records
		List<MessageRecord> pops = stored(uid, "System");
		int n1 = pops.get(0).getTitle().equals("Notice 1") ? 0 : 1;
		MessageHelper.getInstance().refreshPending(uid, pops.get(n1), pops.get(1 - n1));
		home.sendBroadcast(new Intent("action_notice_pop"));
		shadowOf(Looper.getMainLooper()).idle();
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());
		first.onBackPressed();
		assertTrue("back must not drop a notice", first.isShowing());
		assertEquals(View.GONE, first.findViewById(R.id.button1).getVisibility());
		first.findViewById(R.id.dialog_button0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog second = ShadowDialog.getLatestDialog();
		assertNotSame(first, second);
		assertTrue(second.isShowing());
		assertEquals("Notice 2", ((android.widget.TextView) second.findViewById(R.id.dialog_title)).getText().toString());
		shadowOf(app()).clearNextStartedActivities();
		int centre = broadcasts("action_notice_center");
		second.findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MessageActivity.class.getName(),
				shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		assertEquals(centre + 1, broadcasts("action_notice_center"));
	}

	/** Job 6: the server's call back leaves the call log; other changes refresh the call-log cache. */
	@Test
	public void callLogObserverRemovesTheCallbackCall() throws Exception {
		String uid = login("secret6");
		CallLogProvider.db = null;
		Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
		runService(startedService(null));
		ContentValues out = new ContentValues();
		out.put(CallLog.Calls.NUMBER, "02066667777");
		out.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
		out.put(CallLog.Calls.DATE, 1000L);
		app().getContentResolver().insert(CallLog.Calls.CONTENT_URI, out);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, CallLogUtil.getInstance().getNumbers().size());

		// a call through the server: its call back rings from its own line
		server().creditMinutes(uid, 30);
		Intent call = new Intent(app(), CallingActivity.class).putExtra("phone", "02088886666");
		final CallingActivity calling = Robolectric.buildActivity(CallingActivity.class, call).setup().get();
		waitUntil(() -> (Boolean) field(calling, "callStarted"));
		TelephonyManager phone = (TelephonyManager) app().getSystemService("phone");
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "075588889999");
		ContentValues back = new ContentValues();
		back.put(CallLog.Calls.NUMBER, "075588889999");
		back.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
		back.put(CallLog.Calls.DATE, 2000L);
		app().getContentResolver().insert(CallLog.Calls.CONTENT_URI, back);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, CallLogProvider.rows("number = '075588889999'"));
		assertEquals(1, CallLogProvider.rows("type = " + CallLog.Calls.OUTGOING_TYPE + " AND number = '02088886666'"));
		assertEquals("", AppManager.getInstance(app()).getAppInfo().getPhoneNumber());

		// a new contact reloads the contact cache
		Robolectric.setupContentProvider(CallLogProvider.class, ContactsContract.AUTHORITY);
		ContentValues contact = new ContentValues();
		contact.put(ContactsContract.Contacts.DISPLAY_NAME, "Li Lei");
		contact.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "02066667777");
		contact.put(ContactsContract.CommonDataKinds.Phone.TYPE, 2);
		contact.put("sort_key", "Li Lei");
		contact.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, 1);
		app().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, contact);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ContactUtil.getInstance().getContacts().size());
		assertNotNull(ContactUtil.getInstance().getContact("02066667777"));
	}

	/**
	 * The call log and the contacts' phone rows in in-memory tables, telling the observers of every
	 * change. The contacts provider tells its root uri, which reaches the observers below it; Robolectric
	 * hands a change only to observers at or above the changed uri, so contact changes name the
	 * vcard uri the service watches.
	 */
	public static class CallLogProvider extends android.content.ContentProvider {
		static SQLiteDatabase db;

		static String table(Uri uri) {
			return CallLog.AUTHORITY.equals(uri.getAuthority()) ? "calls" : "phones";
		}

		static void changed(android.content.Context context, Uri uri) {
			context.getContentResolver().notifyChange(
					"calls".equals(table(uri)) ? uri : ContactsContract.Contacts.CONTENT_VCARD_URI, null);
		}

		static int rows(String where) {
			android.database.Cursor c = db.rawQuery("SELECT count(*) FROM calls WHERE " + where, null);
			c.moveToFirst();
			int n = c.getInt(0);
			c.close();
			return n;
		}

		@Override
		public boolean onCreate() {
			if (db == null || !db.isOpen()) {
				db = SQLiteDatabase.create(null);
				db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, name TEXT, date INTEGER, type INTEGER, duration INTEGER, new INTEGER)");
				db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, display_name TEXT, data1 TEXT, data2 INTEGER, sort_key TEXT, photo_id INTEGER, contact_id INTEGER, data15 BLOB)");
			}
			return true;
		}

		@Override
		public android.database.Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
			return db.query(table(uri), projection, where, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			long id = db.insert(table(uri), null, values);
			changed(getContext(), uri);
			return Uri.withAppendedPath(uri, String.valueOf(id));
		}

		@Override
		public int delete(Uri uri, String where, String[] args) {
			int n = db.delete(table(uri), where, args);
			changed(getContext(), uri);
			return n;
		}

		@Override
		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}
}
