package cn.evsavan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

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
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(classOf(next), next).setup().visible().get();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		for (String text : visibleTexts(screen.getWindow().getDecorView())) {
			System.out.println("  " + text);
		}
		writePng(screen, new File("target/start.png"));
		assertEquals(GuidesActivity.class, screen.getClass());
		assertEquals(true, splash.isFinishing());
	}

	@SuppressWarnings("unchecked")
	static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
		return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
	}

	static java.util.List<String> visibleTexts(View view) {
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

	static void writePng(Activity activity, File file) throws Exception {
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
