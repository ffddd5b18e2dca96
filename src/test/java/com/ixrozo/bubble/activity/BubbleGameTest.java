/*
 * Runs the bubble game (MainActivity, its GameView, RankActivity) and its GameSocket under
 * Robolectric, against an app server and a game server of this class's own, created once with one
 * account, uid. Each activity opened through open is kept in started; stopAll tears them all down
 * and checks that each game loop thread ended. play is the shared path: open with the home intent,
 * press start, then wait until the game is connected, the loop thread exists and the server has
 * received two more frames. Screen swaps the view's surface holder for a bitmap so tests can see
 * which sprite classes get painted. Sounds, dialogs and log lines are read back through
 * Robolectric shadows.
 */
package com.ixrozo.bubble.activity;

import static cn.evsavan.StartTest.idle;
import static cn.evsavan.StartTest.text;
import static cn.evsavan.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.evsavan.StartTest;
import cn.evsavan.net.ApiClient;
import cn.evsavan.activity.TaoPhoneHome;
import cn.evsavan.core.AppManager;
import com.ixrozo.bubble.R;
import com.ixrozo.bubble.a.Bubble;
import com.ixrozo.bubble.a.Cannon;
import com.ixrozo.bubble.a.Peg;
import com.ixrozo.bubble.a.PhysicsThread;
import com.ixrozo.bubble.a.SoundManager;
import com.ixrozo.bubble.a.Sprite;
import com.ixrozo.bubble.net.ApiRequest;
import com.ixrozo.bubble.net.GameSocket;
import com.ixrozo.bubble.net.GameSocketListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;

import server.AppServer;
import server.GameServer;

/** The bubble game (com.ixrozo.bubble) against the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BubbleGameTest {
	/**
	 * These servers are static and created once, so their state (accounts, scores, received
	 * frames) carries over between tests. Tests therefore compare against counts taken first.
	 */
	static AppServer app;
	static GameServer game;
	static String uid;
	/**
	 * Controllers for the activities this test opened, in the order they were opened.
	 */
	final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	@BeforeClass
	public static void startServers() throws Exception {
		// Called first because it points both base URLs at StartTest's servers; the lines below
		// then point them at this class's servers.
		StartTest.startServers();
		if (game == null) {
			app = AppServer.start(0);
			game = GameServer.start(app, 0, 0);
			uid = app.addAccount("13800001111", "pw1");
		}
		ApiClient.baseUrl = app.baseUrl(); // the home tab's account is this app server's
		ApiRequest.baseUrl = game.baseUrl();
	}

	@After
	public void stopAll() throws Exception {
		// Runs pending posts before the activities are torn down.
		idle();
		for (ActivityController<?> c : started) {
			// Some tests destroy their own activity already, so a destroyed one is skipped.
			if (!c.get().isDestroyed()) {
				c.pause().stop().destroy();
			}
			// Destroying a game activity must end its loop thread; the thread gets 2 s to finish.
			if (c.get() instanceof MainActivity && ((MainActivity) c.get()).gameView.loopThread != null) {
				((MainActivity) c.get()).gameView.loopThread.join(2000);
				assertFalse(((MainActivity) c.get()).gameView.loopThread.isAlive());
			}
		}
		// serverFramesReachTheHandlerAndALostConnectionAsks points the game URL at a server of its
		// own, so it is reset here.
		ApiRequest.baseUrl = game.baseUrl();
	}

	/** The intent HomeFragment's magic_call_button sends. */
	static Intent fromHome(String account, String password) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		// With this action and these extras, MainActivity hides its login fields and takes the
		// account from the intent.
		intent.setAction("com.ixrozo.evsavan");
		intent.putExtra("account", account);
		intent.putExtra("password", password);
		return intent;
	}

	<T extends Activity> T open(Class<T> cls, Intent intent) {
		// Made visible so the views are attached and laid out; idle then runs what setup posted.
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup().visible();
		started.add(c);
		idle();
		return c.get();
	}

	/** Presses start and waits until the world runs and the server has the two actions sent on connect. */
	MainActivity play(final GameServer server, String account, String password, Screen[] screen) throws Exception {
		// Taken before opening so that the two frames sent on connect can be counted.
		final int before = server.received().size();
		final MainActivity activity = open(MainActivity.class, fromHome(account, password));
		if (screen != null) {
			// The Screen is installed before start is pressed, so the loop thread draws into its
			// bitmap from the first frame.
			screen[0] = new Screen(activity.gameView);
		}
		activity.findViewById(R.id.bt_game_begin).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.gameData.isConnected() && activity.gameView.loopThread != null
						&& server.received().size() >= before + 2;
			}
		});
		return activity;
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * dialog() is read again on each call because a newer dialog can replace it between checks.
	 */
	static Callable<Boolean> dialogSays(final int id, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return dialog() != null && dialog().isShowing() && dialog().findViewById(id) != null
						&& text.equals(text(dialog(), id));
			}
		};
	}

	static void touch(GameView view, float x, float y) throws Exception {
		// Waits past the 250 ms gap between shots and moves the main looper clock on by the same
		// amount, so the touch is not ignored as too soon.
		Thread.sleep(260);
		ShadowLooper.idleMainLooper(260, TimeUnit.MILLISECONDS);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		idle();
	}

	static int bullets(GameView view) {
		int n = 0;
		// Uses a snapshot because the loop thread changes the sprites while tests count them.
		for (Object each : view.sprites.toArray()) {
			n += each instanceof Bubble ? 1 : 0;
		}
		return n;
	}

	static SoundPool pool() throws Exception {
		// Reads the private pool by reflection; its shadow records which sounds were played. The
		// pool can be replaced, as quitting the game shows.
		Field field = SoundManager.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		return (SoundPool) field.get(SoundManager.getInstance());
	}

	static boolean logged(String message) {
		// Matches whole messages logged under the tag MainActivity.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}

	/** The game view's surface, on a bitmap: records which sprites are painted where they stand. */
	static class Screen extends ShadowSurfaceView.FakeSurfaceHolder {
		final GameView view;
		/**
		 * Sized to GameView's static width and height, and kept across frames.
		 */
		final Bitmap bitmap = Bitmap.createBitmap(GameView.width, GameView.height, Bitmap.Config.ARGB_8888);
		/**
		 * Synchronized because the loop thread adds to it while the test thread reads it.
		 */
		final Set<Class<?>> drawn = Collections.synchronizedSet(new HashSet<Class<?>>());

		Screen(GameView view) {
			this.view = view;
			// Makes GameView lock and post its canvas through this holder.
			view.holder = this;
		}

		@Override
		public Canvas lockCanvas() {
			return new Canvas(bitmap);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			// A sprite class counts as drawn when the pixel at the sprite's position has nonzero
			// alpha once a frame is posted.
			for (Object each : view.sprites.toArray()) {
				int x = (int) ((Sprite) each).getX(), y = (int) ((Sprite) each).getY();
				if (x >= 0 && y >= 0 && x < bitmap.getWidth() && y < bitmap.getHeight()
						&& Color.alpha(bitmap.getPixel(x, y)) > 0) {
					drawn.add(each.getClass());
				}
			}
		}
	}

	@Test
	public void launchFromHomeHidesLoginAndAloneAsksForIt() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The home screen reads this saved account when it builds the game intent.
		AppManager.getInstance(context).getUserInfo().saveAccount(context, uid, "pw1", "13800001111");
		TaoPhoneHome home = open(TaoPhoneHome.class, null);
		home.findViewById(cn.evsavan.R.id.magic_call_button).performClick();
		// The home screen starts the game for a result, and the game is built from that same
		// intent.
		MainActivity fromHome = open(MainActivity.class, shadowOf(home).getNextStartedActivityForResult().intent);
		assertEquals(View.GONE, fromHome.findViewById(R.id.llyt_user).getVisibility());
		assertEquals(View.GONE, fromHome.findViewById(R.id.et_password).getVisibility());
		assertEquals(uid, fromHome.account);
		assertEquals("pw1", fromHome.password);

		// Without the home extras, the login row is shown.
		MainActivity alone = open(MainActivity.class, new Intent(context, MainActivity.class));
		assertEquals(View.VISIBLE, alone.findViewById(R.id.llyt_user).getVisibility());
		((EditText) alone.findViewById(R.id.et_account)).setText("");
		((EditText) alone.findViewById(R.id.et_password)).setText("");
		// An empty account and password raise the prompt dialog without connecting.
		alone.findViewById(R.id.bt_game_begin).performClick();
		waitFor(dialogSays(R.id.tv_message, "请输入帐号密码"));
		dialog().dismiss();
		((EditText) alone.findViewById(R.id.et_account)).setText(uid);
		// An account with no password raises the same prompt.
		alone.findViewById(R.id.bt_game_begin).performClick();
		waitFor(dialogSays(R.id.tv_message, "请输入帐号密码"));
		((EditText) alone.findViewById(R.id.et_password)).setText("typo");
		// A wrong password gets the server's answer, and the game stays disconnected.
		alone.findViewById(R.id.bt_game_begin).performClick();
		waitFor(dialogSays(R.id.tv_message, "wrong password"));
		assertFalse(alone.gameData.isConnected());
		// A new screen shows the account and password entered last, so they are kept even after a
		// failed login.
		MainActivity again = open(MainActivity.class, new Intent(context, MainActivity.class));
		assertEquals(uid, ((EditText) again.findViewById(R.id.et_account)).getText().toString());
		assertEquals("typo", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
	}

	@Test
	public void startRunsTheWorldDrawsTheCannonAndConnects() throws Exception {
		final int before = game.received().size();
		Screen[] screen = new Screen[1];
		final MainActivity activity = play(game, uid, "pw1", screen);
		assertEquals(View.GONE, activity.findViewById(R.id.llyt_guide).getVisibility());
		assertEquals(View.VISIBLE, activity.gameView.getVisibility());
		// The cannon starts centred horizontally, and the world holds a single body.
		assertEquals(GameView.width / 2, activity.gameView.cannon.getX(), 0.5f);
		assertEquals(1, activity.gameView.stage.getWorld().getBodyCount());
		final Screen s = screen[0];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return s.drawn.contains(Cannon.class);
			}
		});
		// after the two actions on connect, the 8 s heartbeat
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.received().size() >= before + 3;
			}
		});
		assertTrue(activity.gameView.loopThread.isAlive());
	}

	@Test
	public void fireAimsShootsAndOffersToBuyWhenOut() throws Exception {
		Screen[] screen = new Screen[1];
		final MainActivity activity = play(game, uid, "pw1", screen);
		final GameView view = activity.gameView;
		final Screen s = screen[0];
		view.setBulletCount(5); // what the state frame sets; its keys are emptied
		final SoundPool pool = pool();
		// Counts are taken first because the pool's playback record can hold earlier sounds.
		final int fired = shadowOf(pool).getResourcePlaybacks(R.raw.music_fire).size();
		final int rewarded = shadowOf(pool).getResourcePlaybacks(R.raw.music_reward).size();
		final int sent = game.received().size();
		// The angle follows the touch's offset from the cannon: 100 left and 100 up gives -45
		// degrees, straight up gives 0, and 100 right and 100 up gives 45.
		touch(view, view.cannon.getX() - 100, view.cannon.getY() - 100);
		assertEquals(-45f, view.cannon.getAngle(), 0.01f);
		// The buy button is hidden after a shot and shows again once the main looper has run 4 s.
		assertEquals(View.GONE, activity.findViewById(R.id.bt_buy).getVisibility());
		assertEquals(fired + 1, shadowOf(pool).getResourcePlaybacks(R.raw.music_fire).size());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return s.drawn.contains(Bubble.class);
			}
		});
		// it hits a wall: removed from the sprites and the world, and the event goes to the server
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return bullets(view) == 0 && view.stage.getWorld().getBodyCount() == 1
						&& game.received().size() > sent;
			}
		});
		// Hitting the wall plays the reward sound once.
		assertEquals(rewarded + 1, shadowOf(pool).getResourcePlaybacks(R.raw.music_reward).size());
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_buy).getVisibility());

		// With no bullets, a touch fires nothing and raises the out-of-bullets dialog. Its OK
		// button leads to the buy dialog and clears bulletOutShown.
		view.setBulletCount(0);
		touch(view, view.cannon.getX(), view.cannon.getY() - 100);
		assertEquals(0, bullets(view));
		assertEquals("炮弹用完了", text(dialog(), R.id.tv_title));
		dialog().findViewById(R.id.bt_ok).performClick();
		waitFor(dialogSays(R.id.tv_title, "请选择要购买的数量"));
		assertFalse(activity.bulletOutShown);
	}

	@Test
	public void serverFramesReachTheHandlerAndALostConnectionAsks() throws Exception {
		// Uses its own server so that dropping and stopping it leaves the shared game server
		// alone.
		final GameServer own = GameServer.start(app, 0, 0);
		ApiRequest.baseUrl = own.baseUrl();
		final MainActivity activity = play(own, uid, "pw1", null);
		// MainActivity logs each frame it receives as "MSG JSON:" followed by the frame's text.
		own.push("{\"\":\"\"}");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return logged("MSG JSON:{\"\":\"\"}"); // read up to the first emptied key
			}
		});
		// the server ends the connection: the game connects again by itself
		final int before = own.received().size();
		// After the drop, the game must reconnect and send its two connect frames again.
		own.dropClients();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return own.received().size() >= before + 2 && activity.gameData.isConnected();
			}
		});
		// the server is gone: the reconnect fails and the game asks
		own.stop();
		// Once the server is stopped, this closes the open connection, so the reconnect fails.
		own.dropClients();
		waitFor(dialogSays(R.id.tv_message, "与服务器断开连接, 是否要重新开始"));
		// A lost connection ends the loop thread, and cancel in the dialog finishes the activity.
		activity.gameView.loopThread.join(2000);
		assertFalse(activity.gameView.loopThread.isAlive());
		dialog().findViewById(R.id.bt_cancel).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void buyTheChosenGoodsWhenCoinsCoverIt() throws Exception {
		// A new account starts with zero coins.
		final String buyer = app.addAccount("13800002222", "pw2");
		MainActivity activity = open(MainActivity.class, fromHome(buyer, "pw2"));
		// In round 0 the server refuses the 50-coin row. After 60 coins are credited, round 1 buys
		// it and leaves 60 - 50 = 10.
		for (int round = 0; round < 2; round++) {
			activity.findViewById(R.id.bt_buy).performClick();
			waitFor(dialogSays(R.id.tv_title, "请选择要购买的数量"));
			Dialog prices = dialog();
			ViewGroup rows = (ViewGroup) prices.findViewById(R.id.dialog_content);
			// The dialog has three price rows. Row 0 is selected at first, and clicking row 1
			// moves the selection there.
			assertEquals(3, rows.getChildCount());
			assertEquals("x50", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_count)).getText().toString());
			assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.iv_selected).getVisibility());
			rows.getChildAt(1).performClick();
			assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.iv_selected).getVisibility());
			assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.iv_selected).getVisibility());
			prices.findViewById(R.id.bt_ok).performClick();
			if (round == 0) {
				waitFor(dialogSays(R.id.tv_message, "not enough coins: 50 needed (unpaid)"));
				app.creditCoins(buyer, 60);
			}
		}
		waitFor(dialogSays(R.id.tv_title, "温馨提示")); // the success tip's text is emptied
		assertEquals(10, app.coins(buyer));
	}

	@Test
	public void rankingHighlightsTheOwnRowAndShowsTheRules() throws Exception {
		// Scores of 50 for the other account and 1 for this one put this account at rank 2.
		String me = app.addAccount("13800003333", "pw3"), other = app.addAccount("13800004444", "pw4");
		game.addScore(other, 50);
		game.addScore(me, 1);
		MainActivity activity = open(MainActivity.class, fromHome(me, "pw3"));
		final List<Runnable> tasks = new ArrayList<Runnable>();
		// AsyncTasks are captured instead of run, so the loading dialog can be checked before the
		// ranking is fetched; the first task is then run on a thread of its own.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable task) {
				tasks.add(task);
			}
		});
		activity.findViewById(R.id.ib_rank).performClick();
		final RankActivity rank = open(RankActivity.class, shadowOf(activity).getNextStartedActivity());
		Dialog loading = dialog();
		// The loading dots animate: dot 1 starts invisible and is visible after 300 ms.
		assertEquals(View.INVISIBLE, loading.findViewById(R.id.llyt_dot_1).getVisibility());
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, loading.findViewById(R.id.llyt_dot_1).getVisibility());
		new Thread(tasks.get(0)).start();
		// When the ranking arrives, a dialog titled HitBubble is shown and the loading dialog is
		// gone.
		waitFor(dialogSays(R.id.tv_title, "HitBubble"));
		assertFalse(loading.isShowing());
		assertEquals("2", ((TextView) rank.findViewById(R.id.tv_myrank)).getText().toString());
		ViewGroup rows = (ViewGroup) rank.findViewById(R.id.llyt_content);
		assertTrue(rows.getChildCount() >= 2);
		// This account's row is index 1, after the leader. Its phone text takes the score's
		// colour, while row 0's phone text is white.
		TextView score = (TextView) rows.getChildAt(1).findViewById(R.id.tv_score);
		assertEquals(me, ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
		assertEquals(score.getCurrentTextColor(),
				((TextView) rows.getChildAt(1).findViewById(R.id.tv_phone)).getCurrentTextColor());
		assertEquals(Color.WHITE, ((TextView) rows.getChildAt(0).findViewById(R.id.tv_phone)).getCurrentTextColor());
		// The rules dialog opens from llyt_rule.
		rank.findViewById(R.id.llyt_rule).performClick();
		assertTrue(text(dialog(), R.id.tv_message).startsWith("当天累计进步100名"));
	}

	@Test
	public void backAsksToQuitAndQuitsCleanly() throws Exception {
		final MainActivity activity = play(game, uid, "pw1", null);
		// The last controller is the one play just opened.
		ActivityController<?> controller = started.get(started.size() - 1);
		SoundPool used = pool();
		final int before = game.received().size();
		activity.onBackPressed();
		assertEquals("是否退出当前游戏", text(dialog(), R.id.tv_message));
		dialog().findViewById(R.id.bt_ok).performClick();
		// Confirming the quit replaces the SoundManager's pool.
		assertTrue(pool() != used);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// the quit message is read up to the emptied type values, so the game stays open here
		assertTrue(logged("MSG JSON:{\"\":\"\"}"));
		// Quitting sends at least one frame to the server.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.received().size() > before;
			}
		});
		// Destroying the activity disconnects the socket and stops the loop thread.
		controller.pause().stop().destroy();
		assertFalse(activity.gameData.isConnected());
		activity.gameView.loopThread.join(2000);
		assertFalse(activity.gameView.loopThread.isAlive());

		// A "fire" broadcast plays the fire sound on the new pool. Pressing back with no game
		// running then finishes the activity.
		MainActivity next = open(MainActivity.class, fromHome(uid, "pw1"));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("fire"));
		idle();
		assertTrue(shadowOf(pool()).wasResourcePlayed(R.raw.music_fire));
		dialog().dismiss();
		next.onBackPressed();
		assertTrue(next.isFinishing());
	}

	@Test
	public void cannonAngleFollowsTheTouchWithinTheBulletLimits() throws Exception {
		MainActivity activity = play(game, uid, "pw1", null);
		GameView view = activity.gameView;
		float x = view.cannon.getX(), y = view.cannon.getY();
		// Two bullets allow two shots, and the count does not drop on firing.
		view.setBulletCount(2);
		SoundPool pool = pool();
		int fired = shadowOf(pool).getResourcePlaybacks(R.raw.music_fire).size();
		// A touch straight above the cannon gives angle 0.
		touch(view, x, y - 100);
		assertEquals(0f, view.cannon.getAngle(), 0.01f);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x - 100, y - 100, 0));
		assertEquals(0f, view.cannon.getAngle(), 0.01f); // within 250 ms of the last shot
		touch(view, x + 100, y - 100);
		assertEquals(45f, view.cannon.getAngle(), 0.01f);
		// Both shots are still in flight, and each played the fire sound once.
		assertEquals(2, bullets(view));
		assertEquals(fired + 2, shadowOf(pool).getResourcePlaybacks(R.raw.music_fire).size());
		assertEquals(2, view.getBulletCount()); // the count is the server's
		touch(view, x - 100, y + 10); // at or below the cannon: nothing
		assertEquals(45f, view.cannon.getAngle(), 0.01f);
		assertEquals(fired + 2, shadowOf(pool).getResourcePlaybacks(R.raw.music_fire).size());
		// At most two, since either bullet may already have hit a wall.
		assertTrue(bullets(view) <= 2);
	}

	@Test
	public void aPegMakesOneBodyAndTurnsAboutItsCentre() {
		Peg peg = new Peg();
		peg.setX(300);
		peg.setY(300);
		// The stage is built from its sprite list; two steps after createWorld, the peg has its
		// body.
		PhysicsThread stage = new PhysicsThread(Collections.singletonList(peg));
		stage.createWorld(400, 400);
		stage.step();
		stage.step();
		assertEquals(2, stage.getWorld().getBodyCount()); // the ground and the peg's one body
		peg.setAngle((float) Math.PI); // a body's angle, in radians
		Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		peg.draw(new Canvas(bitmap));
		// After a turn of PI, the pixel 5 px above the peg's centre is red.
		assertEquals(Color.RED, bitmap.getPixel((int) peg.getX(), (int) peg.getY() - 5));
	}

	@Test
	public void framesBothWays() throws Exception {
		// The listener is bound to loopback with backlog 1, and accept gives up after 5 s.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
		server.setSoTimeout(5000);
		final GameSocket socket = new GameSocket("acc");
		// Reconnects on each lost connection, as the game does.
		socket.setListener(new GameSocketListener() { // as the game's SocketListener
			public void onStatus(int status) {
				events.add("status " + status);
			}

			public void onMessage(String message) {
				events.add(message);
			}

			public void onConnectionChanged(boolean connected) {
				events.add("connected " + connected);
				socket.reconnect();
			}
		});
		socket.connect("127.0.0.1", server.getLocalPort());
		Socket peer = server.accept();
		peer.setSoTimeout(5000);
		// The status is 0 after the first connect and 1 after reconnecting.
		assertEquals("status 0", events.poll(5, TimeUnit.SECONDS));
		DataInputStream in = new DataInputStream(peer.getInputStream());
		// The frame is 15 bytes: a 2-byte marker, a 4-byte int, a 2-byte length and a 7-byte body.
		byte[] frame = new byte[15];
		in.readFully(frame);
		// The 15 bytes give 30 hex digits, and padding to 32 adds two leading zeros. substring(2,
		// 18) then yields the first 8 bytes: marker fabc, int ffffffff and length 0007.
		assertEquals("fabcffffffff0007", String.format("%032x", new BigInteger(1, frame)).substring(2, 18));
		assertEquals("{\"\":\"\"}", new String(frame, 8, 7, "UTF-8"));
		socket.send("", "k1"); // a hit: the target's key
		// send writes the same layout: marker, -1, a short length, then the UTF-8 body.
		assertEquals(0xFABC, in.readUnsignedShort());
		assertEquals(-1, in.readInt());
		byte[] body = new byte[in.readShort()];
		in.readFully(body);
		assertEquals("{\"\":\"k1\"}", new String(body, "UTF-8"));

		DataOutputStream out = new DataOutputStream(peer.getOutputStream());
		// The reader must skip these bytes until it finds the marker.
		out.writeShort(0x1234); // not a frame start: skipped
		// The first body has multi-byte characters, so the length field is checked in bytes rather
		// than characters.
		for (String text : new String[] { "{\"\":\"炮弹\"}", "{\"\":2}" }) {
			byte[] bytes = text.getBytes("UTF-8");
			out.writeShort(0xFABC);
			out.writeInt(-1);
			out.writeShort(bytes.length);
			out.write(bytes);
		}
		out.flush();
		assertEquals("{\"\":\"炮弹\"}", events.poll(5, TimeUnit.SECONDS));
		assertEquals("{\"\":2}", events.poll(5, TimeUnit.SECONDS));
		// Ending the stream makes the client report the lost connection and connect again.
		peer.shutdownOutput(); // the server ends the connection: the game connects again
		assertEquals("connected false", events.poll(5, TimeUnit.SECONDS));
		Socket again = server.accept();
		assertEquals("status 1", events.poll(5, TimeUnit.SECONDS));
		// The client has closed the old socket, so the old stream hits end of stream.
		assertEquals(-1, in.read()); // and has closed the old connection
		again.setSoTimeout(5000);
		in = new DataInputStream(again.getInputStream());
		// The reconnect sends the same 15-byte frame.
		in.readFully(frame); // its action on connect
		socket.disconnect();
		assertEquals(-1, in.read());
		Thread.sleep(200);
		assertTrue(events.isEmpty()); // a disconnect asked for is no lost connection
		again.close();
		peer.close();
		server.close();
	}
}
