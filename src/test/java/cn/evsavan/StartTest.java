package cn.evsavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evsavan.activity.GuidesActivity;
import cn.evsavan.activity.MessageActivity;
import cn.evsavan.activity.SplashActivity;
import cn.evsavan.core.AppManager;
import cn.evsavan.core.LocatingHelper;
import cn.evsavan.core.MessageHelper;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.CallLogUtil;
import cn.evsavan.util.ContactUtil;
import com.ixrozo.bubble.net.ApiRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;
import server.GameServer;

/**
 * The start: boots TaoPhoneApplication and SplashActivity under Robolectric with the server
 * stand-ins on 127.0.0.1, follows the app past the splash, prints what the next screen shows and
 * writes target/start.png. Run it with: mvn -q test -Dtest=StartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	public static AppServer app;
	public static GameServer game;

	/** Starts the two server stand-ins once and points the app's base URLs at them. */
	@BeforeClass
	public static void startServers() throws Exception {
		if (app == null) {
			app = AppServer.start(0);
			game = GameServer.start(app, 0, 0);
		}
		ApiClient.baseUrl = app.baseUrl();
		ApiRequest.baseUrl = game.baseUrl();
	}

	/**
	 * The app keeps its stores in process-wide singletons (and the message centre its categories in a
	 * static), which outlive a test's application: a test's application was started with the last
	 * test's. Drops them and builds the stores again for this test's application, as
	 * TaoPhoneApplication.onCreate does (its service starts are already recorded). The server
	 * stand-ins' state (accounts, messages, ads, goods) is shared too: each test gets new servers.
	 * Call from @Before.
	 */
	public static void freshStores() throws Exception {
		if (app != null) {
			app.stop();
			game.stop();
			app = null;
		}
		startServers();
		for (String name : new String[] { "core.AppManager", "core.MessageHelper", "core.DownloadManager",
				"util.CallLogUtil", "util.ContactUtil", "core.LocatingHelper" }) {
			Field f = Class.forName("cn.evsavan." + name).getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		Field categories = MessageActivity.class.getDeclaredField("categories");
		categories.setAccessible(true);
		categories.set(null, new String[0]);
		Application application = RuntimeEnvironment.getApplication();
		MessageHelper.getInstance().openDatabase(application);
		AppManager.getInstance(application);
		CallLogUtil.getInstance().loadCallLog(application);
		ContactUtil.getInstance().loadContacts(application);
		LocatingHelper.getInstance().loadAreaCodes(application);
	}

	@Before
	public void setUp() throws Exception {
		freshStores();
	}

	@Test
	public void splashLeadsToTheNextScreen() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		Intent next = nextStarted();
		Activity screen = Robolectric.buildActivity(classOf(next), next).setup().visible().get();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		for (String text : visibleTexts(screen.getWindow().getDecorView())) {
			System.out.println("  " + text);
		}
		writePng(screen, new File("target/start.png"));
		assertEquals(GuidesActivity.class, screen.getClass());
		assertEquals(true, splash.isFinishing());
	}

	/** Runs the main looper's tasks that are due. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper (background work runs meanwhile) until the condition holds; fails after 15 s. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		idle();
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
			idle();
		}
	}

	/** Waits (as waitFor) until the latest toast shows the text. */
	public static void waitForToast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A server account for the phone, stored on the device as the logged-in one. */
	public static String login(String phone, String password) {
		Application application = RuntimeEnvironment.getApplication();
		String account = app.addAccount(phone, password);
		AppManager.getInstance(application).getUserInfo().saveAccount(application, account, password, phone);
		return account;
	}

	/** The intent of the next activity the app started (null when none). */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The class name of the next activity the app started (null when none). */
	public static String started() {
		Intent next = nextStarted();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** The activity the intent names, built from it and set up. */
	public static Activity start(Intent intent) throws Exception {
		return Robolectric.buildActivity(classOf(intent), intent).setup().get();
	}

	/** The next activity the app started, built from the app's own intent. */
	public static Activity next() throws Exception {
		return start(nextStarted());
	}

	/** Clicks the button of the dialog shown last (it must show), then idles. */
	public static void clickDialogButton(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(id).performClick();
		idle();
	}

	/** How many broadcasts with the action the app has sent. */
	public static long broadcasts(String action) {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> action.equals(i.getAction())).count();
	}

	/** The view with the id in an activity, dialog, fragment or view. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T find(Object in, int id) {
		View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView()
				: in instanceof Dialog ? ((Dialog) in).getWindow().getDecorView()
				: in instanceof Fragment ? ((Fragment) in).getView() : (View) in;
		return (T) root.findViewById(id);
	}

	/** The text of the TextView with the id in an activity, dialog, fragment or view. */
	public static String text(Object in, int id) {
		return ((TextView) find(in, id)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
		return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
	}

	public static java.util.List<String> visibleTexts(View view) {
		java.util.List<String> texts = new java.util.ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts.addAll(visibleTexts(group.getChildAt(i)));
			}
		}
		return texts;
	}

	public static void writePng(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		System.out.println("Picture: " + file.getPath());
	}
}
