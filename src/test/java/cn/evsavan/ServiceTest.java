package cn.evsavan;

import static cn.evsavan.StartTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.*;
import android.graphics.Bitmap;
import android.os.*;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.*;

import cn.evsavan.activity.*;
import cn.evsavan.core.AppManager;
import cn.evsavan.core.DownloadManager;
import cn.evsavan.core.MessageHelper;
import cn.evsavan.net.ApiClient;
import cn.evsavan.phone.MessageRecord;
import cn.evsavan.prefs.UserInfo;
import cn.evsavan.service.TaoPhoneService;
import cn.evsavan.util.CallLogUtil;
import cn.evsavan.util.ContactUtil;
import cn.evsavan.util.PhoneUtil;

import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;

/**
 * The background service (TaoPhoneService), messages and downloads, against the app server stand-in
 * and a small file server on 127.0.0.1 (downloads go to Robolectric's external storage).
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
	/**
	 * Every service built by runService is added here so that tearDown can cancel its Timer;
	 * otherwise the timer thread would go on running after the test ends.
	 */
	static final List<TaoPhoneService> services = new ArrayList<TaoPhoneService>();
	/**
	 * Filled once from Random(9), so the bytes are the same on every run; tests compare saved
	 * files against it byte for byte.
	 */
	static final byte[] APK = new byte[250000];
	static HttpServer files;
	/**
	 * Volatile because the handler thread writes these and the test thread reads them.
	 */
	static volatile String lastRange, lastAgent;
	/**
	 * Starts with zero permits, so a "/cut/" handler blocks after its first 100000 bytes until a
	 * test calls release().
	 */
	static final java.util.concurrent.Semaphore cut = new java.util.concurrent.Semaphore(0);

	@BeforeClass
	public static void startServers() throws Exception {
		StartTest.startServers();
		if (files == null) {
			new Random(9).nextBytes(APK);
			// Port 0 lets the system pick a free port; url() reads the real one back from
			// getAddress().
			files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			files.createContext("/", ex -> {
				lastRange = ex.getRequestHeaders().getFirst("Range");
				lastAgent = ex.getRequestHeaders().getFirst("User-Agent");
				String path = ex.getRequestURI().getPath();
				// /whole/ ignores the Range; /cut/ sends 100000 bytes, then closes when the test says
				int from = lastRange == null || path.startsWith("/whole/") ? 0 : Integer.parseInt(lastRange.replaceAll("\\D", ""));
				// Only paths ending in /app.apk are found; "/files/gone.apk" and "/files/app" get
				// 404 with the body "missing".
				boolean found = path.endsWith("/app.apk");
				byte[] body = found ? Arrays.copyOfRange(APK, from, APK.length) : "missing".getBytes();
				// The declared length is always the full remaining body. For a /cut/ request from
				// 0, that is 250000 declared while only 100000 are written, so the client sees a
				// short body once the exchange closes.
				ex.sendResponseHeaders(found ? (from == 0 ? 200 : 206) : 404, body.length);
				ex.getResponseBody().write(body, 0, path.startsWith("/cut/") ? 100000 : body.length);
				ex.getResponseBody().flush();
				// Acquiring 0 permits returns at once; acquiring 1 waits for cut.release().
				cut.acquireUninterruptibly(path.startsWith("/cut/") ? 1 : 0);
				ex.close();
			});
			files.start();
		}
	}

	@Before
	public void setUp() throws Exception {
		StartTest.freshStores();
	}

	@After
	public void tearDown() throws Exception {
		for (TaoPhoneService service : services) {
			// Read by reflection because the field is private; it stays null if the service never
			// scheduled a timer.
			Object timer = field(service, "timer");
			if (timer != null) {
				((Timer) timer).cancel();
			}
		}
		services.clear();
	}

	static Application app() { return RuntimeEnvironment.getApplication(); }

	static cn.evsavan.prefs.AppInfo appInfo() { return AppManager.getInstance(app()).getAppInfo(); }

	static String login(String password) throws Exception {
		// Math.random() * 89999999 truncates to 0..89999998, so the suffix spans
		// 10000000..99999998 and the phone always has 11 digits, e.g. 13910000000. Each call gets
		// a new random number.
		String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
		return StartTest.login(phone, password);
	}

	static Object field(Object target, String name) throws Exception {
		// getDeclaredField looks only at the runtime class itself, not its superclasses, so the
		// named field must be declared there.
		Field f = target.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(target);
	}

	/**
	 * Takes alternating key and value pairs; an odd count throws ArrayIndexOutOfBoundsException at
	 * pairs[i + 1].
	 */
	static ContentValues values(Object... pairs) {
		ContentValues v = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			// Every value is stored as text, so the numeric call type and date also go in as
			// strings.
			v.put((String) pairs[i], String.valueOf(pairs[i + 1]));
		}
		return v;
	}

	static ServiceController<TaoPhoneService> runService(Intent intent) {
		// Start id 1 is used here; later startCommand calls on the same controller pass 2 and 3.
		ServiceController<TaoPhoneService> c = Robolectric.buildService(TaoPhoneService.class, intent).create()
				.startCommand(0, 1);
		services.add(c.get());
		return c;
	}

	/** The app's next start of the service with the action; the starts before it are dropped. */
	static Intent startedService(String action) {
		// Each queued start it reads is consumed, so starts that do not match before the first
		// match are lost for later calls.
		for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null;) {
			// A null action matches only a start whose intent has no action.
			if (action == null ? i.getAction() == null : action.equals(i.getAction())) {
				return i;
			}
		}
		throw new AssertionError("no service start with action " + action);
	}

	static List<MessageRecord> stored(String uid, String category) { return MessageHelper.getInstance().queryRecentMessages(uid, category); }

	static int unread(String uid, String category) {
		MessageHelper m = MessageHelper.getInstance();
		return category == null ? m.queryUnreadCount(uid) : m.queryUnreadCountByCategory(uid, category);
	}

	static int calls(String number) {
		// Reads through whatever provider is registered for the call log, in these tests
		// PhoneStandIn, and matches the number exactly.
		Cursor c = app().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, "number = ?", new String[] { number }, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	static String url(String path) { return "http://127.0.0.1:" + files.getAddress().getPort() + path; }

	/**
	 * The download manager's target file: tpDownload/app.apk under Robolectric's external storage
	 * directory.
	 */
	static File saved() { return new File(Environment.getExternalStorageDirectory(), "tpDownload/app.apk"); }

	static String categoryAt(ListView list, int i) { return ((MessageRecord) list.getAdapter().getItem(i)).getCategory(); }

	/** The application starts the service; normal polling, then fast polling for its ticks. */
	@Test
	public void timersPollNormallyThenFastThenNormallyAgain() throws Exception {
		String uid = login("secret1");
		StartTest.app.addMessage(uid, "Hi", "First", "", "News", null);
		// The application's own start of the service carries no action.
		ServiceController<TaoPhoneService> c = runService(startedService(null));
		TaoPhoneService service = c.get();
		// normal mode: the first run comes after 5 s and fetches the message
		Thread.sleep(4000);
		idle();
		// After 4 s the 5 s first run has not happened yet, so nothing is stored.
		assertEquals(0, stored(uid, "News").size());
		waitFor(() -> stored(uid, "News").size() == 1);

		// The servicemode query swaps in a new timer and sets remainingTicks to 10.
		c.withIntent(new Intent("action_servicemode_query")).startCommand(0, 2);
		Object fastTimer = field(service, "timer");
		assertEquals(10, field(service, "remainingTicks"));
		// Runs ticks by hand rather than waiting for the fast timer: each tick runs on its own
		// thread and is joined before the next, so ticks never overlap.
		Constructor<?> tick = Class.forName("cn.evsavan.service.SyncTimerTask")
				.getDeclaredConstructor(TaoPhoneService.class);
		tick.setAccessible(true);
		for (int i = 1; i <= 9; i++) {
			// Checked before each run, so the fast timer must survive the first 8 ticks.
			assertSame(fastTimer, field(service, "timer"));
			Thread t = new Thread((Runnable) tick.newInstance(service));
			t.start();
			t.join();
		}
		// the 9th fast run goes back to normal polling: a new timer, first run after 5 s
		assertEquals(0, field(service, "remainingTicks"));
		assertNotSame(fastTimer, field(service, "timer"));
		StartTest.app.addMessage(uid, "Hi", "Second", "", "News", null);
		waitFor(() -> stored(uid, "News").size() == 2);

		// a stopped service polls no more
		c.withIntent(new Intent()).startCommand(0, 3);
		c.destroy();
		StartTest.app.addMessage(uid, "Hi", "Third", "", "News", null);
		// 6 s is longer than the 5 s normal first delay, so a timer still alive would have fetched
		// "Third".
		Thread.sleep(6000);
		idle();
		assertEquals(2, stored(uid, "News").size());
	}

	/** A queryUserInfo answer fills UserInfo and the account screen refreshes; failures retry 9 times. */
	@Test
	public void balanceRefreshFillsUserInfoAndRetriesOnFailure() throws Exception {
		String uid = login("secret2");
		UserInfo user = AppManager.getInstance(app()).getUserInfo();
		// 120 coins and a DISPLAY30 purchase come before the first query, which the test later
		// expects to report a non-empty display validity.
		StartTest.app.creditCoins(uid, 120);
		assertEquals(0, ApiClient.request("payGoods", uid, "secret2", values("goodsCode", "DISPLAY30", "buyNum", ""))
				.getInt("code"));
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
		assertEquals(account.getString(2131230809), text(account, 2131427346));
		runService(startedService("action_balance_update"));
		// The balance stays -1 until a query answer fills it.
		waitFor(() -> user.getBalance() != -1);
		// A delta of 0 demands exact equality with the server's coin count.
		assertEquals(StartTest.app.coins(uid), user.getBalance(), 0);
		assertTrue(user.getDisplayValidity().length() > 0);
		assertEquals(account.getString(2131230808), text(account, 2131427346));

		// a refused query: the first try and 9 retries, each heard by the screens
		user.setPassword("wrong");
		// Counting from here leaves out broadcasts sent earlier in the test.
		long before = broadcasts("action_balance_update");
		ServiceController<TaoPhoneService> c = runService(new Intent("action_balance_update"));
		TaoPhoneService service = c.get();
		// 10 is the first try plus 9 retries. Waiting for isQueryingBalance to be false as well
		// makes sure no request is still in flight.
		waitFor(() -> (Integer) field(service, "balanceRetryCount") == 10
				&& !(Boolean) field(service, "isQueryingBalance"));
		// Gives the last broadcast time to be posted before the count is taken.
		Thread.sleep(200);
		idle();
		assertEquals(10, broadcasts("action_balance_update") - before);
		// a later success clears the streak
		user.setPassword("secret2");
		// Start id 2 on the same service; a successful answer resets balanceRetryCount to 0.
		c.withIntent(new Intent("action_balance_update")).startCommand(0, 2);
		waitFor(() -> (Integer) field(service, "balanceRetryCount") == 0);
	}

	/** Personality fills level and points; a sync on the same day does not ask again. */
	@Test
	public void levelRefreshOncePerDay() throws Exception {
		String uid = login("secret3");
		// Minutes and one callback come before the first level query, which then reports
		// personality 1.
		StartTest.app.creditMinutes(uid, 30);
		assertEquals(0, ApiClient.request("callback", uid, "secret3", values("called", "13800138000")).getInt("code"));
		UserInfo user = AppManager.getInstance(app()).getUserInfo();

		ServiceController<TaoPhoneService> c = runService(startedService("action_rp_update"));
		waitFor(() -> broadcasts("action_rp_update") == 1);
		assertEquals(1, user.getPersonality());
		// the same day: a message sync leaves the level alone
		c.withIntent(new Intent("action_message_update")).startCommand(0, 2);
		// Leaves time for any level query to surface before checking that the broadcast count is
		// still 1.
		Thread.sleep(1500);
		idle();
		assertEquals(1, broadcasts("action_rp_update"));
		// stored yesterday: the next sync asks again
		appInfo().saveLong("vip_queryRP_time",
				System.currentTimeMillis() - 24L * 3600 * 1000);
		// Start id 3, after vip_queryRP_time was moved back 24 hours.
		c.withIntent(new Intent("action_message_update")).startCommand(0, 3);
		waitFor(() -> broadcasts("action_rp_update") == 2);
	}

	/** Messages stored once, push notices notified, pop notices shown one by one, home badge. */
	@Test
	public void messagesAreStoredNotifiedAndPoppedOneByOne() throws Exception {
		String uid = login("secret4");
		TaoPhoneHome home = Robolectric.buildActivity(TaoPhoneHome.class).setup().get();
		View badge = home.findViewById(R.id.unread_badge);
		assertEquals(View.GONE, badge.getVisibility());
		StartTest.app.addMessage(uid, "Gift", "A gift for you", "MessageActivity", "News", "push");
		StartTest.app.addMessage(uid, "Notice 1", "First notice", "", "System", "pop");
		StartTest.app.addMessage(uid, "Notice 2", "Second notice", "MessageActivity", "System", "pop");
		ServiceController<TaoPhoneService> c = runService(new Intent("action_message_update"));
		waitFor(() -> stored(uid, "System").size() == 2);
		// One count per message received: 3 now, and 4 after the repeated gift below.
		assertEquals(3, appInfo().loadInt("showSeq_msg_" + uid));
		assertEquals(View.VISIBLE, badge.getVisibility());

		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is posted under the stored message's id.
		int firstId = stored(uid, "News").get(0).getId();
		Notification note = shadowOf(nm).getNotification(firstId);
		assertNotNull(note);
		Intent open = shadowOf(note.contentIntent).getSavedIntent();
		assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("News", open.getStringExtra("category"));

		// the same message again replaces the stored one and its notification
		StartTest.app.addMessage(uid, "Gift", "A gift for you", "MessageActivity", "News", "push");
		c.withIntent(new Intent("action_message_update")).startCommand(0, 2);
		waitFor(() -> appInfo().loadInt("showSeq_msg_" + uid) == 4);
		List<MessageRecord> news = stored(uid, "News");
		assertEquals(1, news.size());
		// The old id's notification is gone and the replacement sits under the new row's id.
		assertEquals(null, shadowOf(nm).getNotification(firstId));
		assertNotNull(shadowOf(nm).getNotification(news.get(0).getId()));

		// pop notices: today's queue is read with emptied date patterns (MessageHelper.queryPopMessages), so the
		// stored pop rows go to the queue as the service's own records
		List<MessageRecord> pops = stored(uid, "System");
		// The stored order is not assumed; n1 is the index of "Notice 1", so it is queued first.
		int n1 = pops.get(0).getTitle().equals("Notice 1") ? 0 : 1;
		MessageHelper.getInstance().refreshPending(uid, pops.get(n1), pops.get(1 - n1));
		home.sendBroadcast(new Intent("action_notice_pop"));
		idle();
		Dialog first = ShadowDialog.getLatestDialog();
		first.onBackPressed();
		assertTrue("back must not drop a notice", first.isShowing());
		// "Notice 1" has an empty target, so its second button is hidden.
		assertEquals(View.GONE, first.findViewById(R.id.button1).getVisibility());
		first.findViewById(R.id.dialog_button0).performClick();
		idle();
		Dialog second = ShadowDialog.getLatestDialog();
		assertEquals("Notice 2", text(second, R.id.dialog_title));
		// Cleared so that started() sees only the activity opened by the click.
		shadowOf(app()).clearNextStartedActivities();
		long centre = broadcasts("action_notice_center");
		// "Notice 2" targets MessageActivity, so the click opens it and also sends one
		// action_notice_center broadcast.
		second.findViewById(R.id.button1).performClick();
		idle();
		assertEquals(MessageActivity.class.getName(), started());
		assertEquals(centre + 1, broadcasts("action_notice_center"));
	}

	/** The server's call back leaves the call log; other changes refresh the call-log cache. */
	@Test
	public void callLogObserverRemovesTheCallbackCall() throws Exception {
		String uid = login("secret6");
		// Registered before the service starts, so the call log URI has a provider when the
		// service reads it.
		Robolectric.setupContentProvider(PhoneStandIn.class, CallLog.AUTHORITY);
		runService(startedService(null));
		app().getContentResolver().insert(CallLog.Calls.CONTENT_URI,
				values("number", "02066667777", "type", CallLog.Calls.OUTGOING_TYPE, "date", 1000));
		idle();
		assertEquals(1, CallLogUtil.getInstance().getNumbers().size());

		// a call through the server: its call back rings from its own line
		StartTest.app.creditMinutes(uid, 30);
		Intent call = new Intent(app(), CallingActivity.class).putExtra("phone", "02088886666");
		CallingActivity calling = Robolectric.buildActivity(CallingActivity.class, call).setup().get();
		waitFor(() -> (Boolean) field(calling, "callStarted"));
		// The call back rings from the server's line, 075588889999.
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING, "075588889999");
		app().getContentResolver().insert(CallLog.Calls.CONTENT_URI,
				values("number", "075588889999", "type", CallLog.Calls.INCOMING_TYPE, "date", 2000));
		idle();
		// Only the call back row is removed; the placed call stays, and the stored callback number
		// is emptied.
		assertEquals(0, calls("075588889999"));
		assertEquals(1, calls("02088886666"));
		assertEquals("", appInfo().getCallbackNumber());
		// an empty number handed over on a ring (not the "" literal) counts as none: the log is refreshed
		appInfo().setCallbackNumber(new String(""));
		app().getContentResolver().insert(CallLog.Calls.CONTENT_URI,
				values("number", "02099990000", "type", CallLog.Calls.OUTGOING_TYPE, "date", 3000));
		idle();
		// Three numbers now: 02066667777, 02088886666 and 02099990000.
		assertEquals(3, CallLogUtil.getInstance().getNumbers().size());

		// a new contact reloads the contact cache
		Robolectric.setupContentProvider(PhoneStandIn.class, ContactsContract.AUTHORITY);
		// Inserts one raw contact, its name row and one mobile number row.
		PhoneStandIn.addContact("Li Lei", "02066667777");
		idle();
		assertEquals(1, ContactUtil.getInstance().getContacts().size());
		assertNotNull(ContactUtil.getInstance().getContact("02066667777"));
	}

	/** Message centre and a category's messages; read, not drawn (getTimeText throws). */
	@Test
	public void categoriesWithUnreadCountsIconsAndDetail() throws Exception {
		String uid = login("secret5");
		StartTest.app.addMessage(uid, "Welcome", "Hello", "", "System", null);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An 8x8 PNG becomes the News icon; System gets none, hence the null loadIcon below.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		StartTest.app.addAd("News", "News", "MessageActivity", png.toByteArray());

		MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).create().start().resume().get();
		ListView list = centre.findViewById(R.id.common_list_view);
		// the screen asks the service for new messages; the icons come from queryMessageImg
		runService(startedService("action_message_update"));
		// One row per category: System with its message, News with a placeholder.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("System", categoryAt(list, 0));
		assertEquals("News", categoryAt(list, 1));
		assertEquals("暂时没有News消息!", ((MessageRecord) list.getAdapter().getItem(1)).getContent());
		assertNotNull(centre.loadIcon("News"));
		assertNull(centre.loadIcon("System"));

		// a manual refresh brings a News message: its row replaces the placeholder, unread 1 each
		StartTest.app.addMessage(uid, "Offer", "Half price", "AboutActivity", "News", null);
		runService(new Intent("action_message_update"));
		// The row order is not fixed here, so either position may hold the new message.
		waitFor(() -> "Offer".equals(((MessageRecord) list.getAdapter().getItem(1)).getTitle())
				|| "Offer".equals(((MessageRecord) list.getAdapter().getItem(0)).getTitle()));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(1, unread(uid, "News"));
		assertEquals(1, unread(uid, "System"));
		// The total is the sum of the two categories, 1 + 1.
		assertEquals(2, unread(uid, null));

		// Finds the News row's position, since the order may differ.
		int news = "News".equals(categoryAt(list, 0)) ? 0 : 1;
		list.performItemClick(null, news, news);
		Intent detail = shadowOf(app()).getNextStartedActivity();
		assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());
		MsgDetailActivity messages = Robolectric.buildActivity(MsgDetailActivity.class, detail).create().get();
		// Opening the detail screen marks the News message read, leaving only System's 1.
		assertEquals(0, unread(uid, "News"));
		assertEquals(1, unread(uid, null));
		ListView rows = messages.findViewById(R.id.common_list_view);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals(View.GONE, messages.findViewById(R.id.list_empty_message).getVisibility());
		rows.performItemClick(null, 0, 0);
		// The row's click starts AboutActivity, the target given for "Offer".
		assertEquals(AboutActivity.class.getName(), started());
	}

	/** The update dialog downloads the file with progress, then offers to open it. */
	@Test
	public void updateDownloadsWithProgressAndOffersToOpen() throws Exception {
		login("secret7");
		// Storage must be mounted, or the download is refused with code 1, as the next test shows.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TaoPhoneHome home = Robolectric.buildActivity(TaoPhoneHome.class).setup().get();
		shadowOf(app()).clearNextStartedActivities();
		// The last flag is false here; in the forced-update test it is true and the cancel button
		// is hidden.
		PhoneUtil.checkUpdate(home, url("/files/app.apk"), 999, "New version", false, false);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		Intent progress = nextStarted();
		DownloadFileActivity screen = Robolectric.buildActivity(DownloadFileActivity.class, progress).setup().get();
		// Both conditions are needed: the full 250000 bytes on disk, and the manager no longer
		// downloading.
		waitFor(() -> saved().length() == APK.length && !(Boolean) field(DownloadManager.getInstance(), "downloading"));
		Thread.sleep(100);
		idle();
		assertArrayEquals(APK, Files.readAllBytes(saved().toPath()));
		assertNotNull(shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0));
		assertEquals("100%", text(screen, R.id.file_progress_text));
		assertEquals("app.apk", text(screen, R.id.file_title));

		Intent done = nextStarted();
		assertEquals(DialogActivity.class.getName(), done.getComponent().getClassName());
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, done).setup().get();
		assertTrue(text(dialog, R.id.dialog_msg).contains(saved().getName()));
		dialog.findViewById(R.id.button_confirm).performClick();
		Intent open = nextStarted();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// The confirm button opens the saved file as an Android package archive and finishes the
		// dialog.
		assertEquals("application/vnd.android.package-archive", open.getType());
		assertTrue(dialog.isFinishing());
		// The same intent is built again to try the cancel button on a fresh dialog.
		DialogActivity again = Robolectric.buildActivity(DialogActivity.class, done).setup().get();
		again.findViewById(R.id.button_cancel).performClick();
		assertTrue(again.isFinishing());
	}

	/** Result codes and their dialogs, a failed download before a resumed one, forced update. */
	@Test
	public void resultCodesFailureResumeAndForcedUpdate() throws Exception {
		login("secret8");
		DownloadManager manager = DownloadManager.getInstance();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// Removed storage gives result code 1.
		assertEquals(1, manager.startDownload(url("/files/app.apk")));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A non-HTTP URL gives result code 2.
		assertEquals(2, manager.startDownload("ftp://127.0.0.1/app.apk"));
		for (int result = 1; result <= 2; result++) {
			Intent intent = new Intent(app(), DownloadFileActivity.class).putExtra("result", result);
			Robolectric.buildActivity(DownloadFileActivity.class, intent).setup();
			String message = text(ShadowDialog.getLatestDialog(), R.id.dialog_message);
			// Each code gets its own dialog text: 1 asks for a storage card, 2 says the resource
			// is gone.
			assertTrue(message, message.startsWith(result == 1 ? "请插入储存卡" : "资源已删除"));
		}

		// no dot in the last segment: code 2
		assertEquals(2, manager.startDownload(url("/files/app")));
		// a cut download ends; while it runs another start gets code 2 and leaves the task
		assertEquals(0, manager.startDownload(url("/cut/app.apk")));
		Object running = manager.getTask();
		// The running task is left in place and the new start is refused with 2.
		assertEquals(2, manager.startDownload(url("/files/app.apk")));
		assertSame(running, manager.getTask());
		// Lets the handler close after 100000 bytes, so the download ends with a 100000-byte file.
		cut.release();
		waitFor(() -> !(Boolean) field(DownloadManager.getInstance(), "downloading"));
		assertEquals(100000, saved().length());
		// a failed download ends; the next one resumes the partial file with a Range request
		assertEquals(0, manager.startDownload(url("/files/gone.apk")));
		waitFor(() -> !(Boolean) field(DownloadManager.getInstance(), "downloading"));
		saved().getParentFile().mkdirs();
		// A 100000-byte prefix is written by hand as the partial file to resume.
		Files.write(saved().toPath(), Arrays.copyOf(APK, 100000));
		// Cleared so the assertion below sees this request's header.
		lastRange = null;
		assertEquals(0, manager.startDownload(url("/files/app.apk")));
		waitFor(() -> saved().length() == APK.length && !(Boolean) field(DownloadManager.getInstance(), "downloading"));
		// The Range starts at the partial file's length, 100000.
		assertEquals("bytes=100000-", lastRange);
		assertEquals("NetFox", lastAgent);
		assertArrayEquals(APK, Files.readAllBytes(saved().toPath()));
		// a server that ignores the Range sends the whole file: written from the start
		Files.write(saved().toPath(), Arrays.copyOf(APK, 100000));
		assertEquals(0, manager.startDownload(url("/whole/app.apk")));
		waitFor(() -> !(Boolean) field(DownloadManager.getInstance(), "downloading"));
		// The file equals APK, so the 250000 bytes replaced the prefix instead of being appended
		// to it, which would have made 350000.
		assertArrayEquals(APK, Files.readAllBytes(saved().toPath()));

		// a forced update hides cancel and refuses back; progress above 20 MiB stays right
		TaoPhoneHome home = Robolectric.buildActivity(TaoPhoneHome.class).setup().get();
		shadowOf(app()).clearNextStartedActivities();
		PhoneUtil.checkUpdate(home, url("/files/app.apk"), 999, "", false, true);
		Dialog ask = ShadowDialog.getLatestDialog();
		// With the forced flag, the cancel button is hidden.
		assertEquals(View.GONE, ask.findViewById(R.id.dialog_button0).getVisibility());
		ask.findViewById(R.id.button1).performClick();
		DownloadFileActivity screen = Robolectric.buildActivity(DownloadFileActivity.class, nextStarted()).setup().get();
		screen.onBackPressed();
		// Back does not finish the screen; a toast with the force tip is shown instead.
		assertFalse(screen.isFinishing());
		assertEquals(screen.getString(R.string.app_update_force_tip), ShadowToast.getTextOfLatestToast());
		Bundle big = new Bundle();
		big.putString("filename", "big.apk");
		// 30000000 of 40000000 is 75%. Note 30000000 * 100 = 3000000000, which exceeds
		// Integer.MAX_VALUE (2147483647).
		big.putInt("curlength", 30000000);
		big.putInt("filelength", 40000000);
		// Sent three times; the text must stay at 75% after repeats.
		for (int i = 0; i < 3; i++) {
			app().sendBroadcast(new Intent("action_download_update").putExtra("data", big));
			idle();
		}
		assertEquals("75%", text(screen, R.id.file_progress_text));
		// Exactly one receiver is registered for the progress action.
		assertEquals(1, shadowOf(app()).getReceiversForIntent(new Intent("action_download_update")).size());
	}
}
