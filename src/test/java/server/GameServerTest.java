/*
 * Runs an AppServer and a GameServer built on it, both on free ports, points ApiRequest's static
 * baseUrl at the game server, and stops the game server before the app server. The test checks
 * that game info reports the server's socket port, buys the first listed bubble goods before and
 * after crediting coins, and queries the score rank. It then opens a GameSocket and uses latches
 * to wait for its connect status, its first message and a lost connection after the server drops
 * clients. Finally it reads private fields by reflection to confirm the client closed its socket
 * and cleared its heartbeat timer.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.ixrozo.bubble.net.ApiRequest;
import com.ixrozo.bubble.net.GameSocket;
import com.ixrozo.bubble.net.GameSocketListener;

import java.lang.reflect.Field;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drives the game server stand-in through the game's own client, ApiRequest and GameSocket. */
@RunWith(RobolectricTestRunner.class)
public class GameServerTest {
	private AppServer app;
	private GameServer game;

	@Before
	public void setUp() throws Exception {
		app = AppServer.start(0);
		// The account and coins are created on app, so the game requests below see them through
		// this server; port 0 gives a free port that socketPort() then reports.
		game = GameServer.start(app, 0, 0);
		ApiRequest.baseUrl = game.baseUrl();
	}

	@After
	public void tearDown() throws Exception {
		game.stop();
		app.stop();
	}

	@Test
	public void gameInfoBuyAndSocket() throws Exception {
		String uid = app.addAccount("13912345678", "secret1");
		JSONObject info = ApiRequest.request("getGameInfo", uid, "secret1");
		assertEquals(0, info.getInt("code"));
		assertEquals(game.socketPort(), info.getInt("port"));

		ContentValues buy = new ContentValues();
		buy.put("goodsCode", ApiRequest.request("queryGameBubble", uid, "secret1")
				.getJSONArray("goodslist").getJSONObject(0).getString("goodsCode"));
		assertEquals(3, ApiRequest.request("payGoods", uid, "secret1", buy).getInt("code"));
		app.creditCoins(uid, 100);
		assertEquals(0, ApiRequest.request("payGoods", uid, "secret1", buy).getInt("code"));
		ContentValues rank = new ContentValues();
		rank.put("gameName", "HitBubble");
		assertNotEquals(0, ApiRequest.request("userScoreRank", uid, "wrong", rank).getInt("code"));
		// A wrong password is refused, while the only account on this fresh server ranks first.
		assertEquals(1, ApiRequest.request("userScoreRank", uid, "secret1", rank).getInt("rank"));

		final CountDownLatch connected = new CountDownLatch(1), answered = new CountDownLatch(1),
				lost = new CountDownLatch(1);
		// A one-element array lets the anonymous listener hand the text back; the countDown before
		// await makes the write visible to the test thread.
		final String[] message = new String[1];
		GameSocket socket = new GameSocket(uid);
		socket.setListener(new GameSocketListener() {
			public void onStatus(int status) {
				if (status == 0) {
					connected.countDown();
				}
			}

			public void onMessage(String text) {
				message[0] = text;
				answered.countDown();
			}

			public void onConnectionChanged(boolean isConnected) {
				lost.countDown();
			}
		});
		socket.connect(info.getString("ip"), info.getInt("port"));
		assertTrue(connected.await(5, TimeUnit.SECONDS));
		assertTrue(answered.await(5, TimeUnit.SECONDS));
		// Throws JSONException unless the first server message is valid JSON.
		new JSONObject(message[0]);
		socket.send("", "target1");
		// Polls up to 50 times at 100 ms, about five seconds, until the server records a score for
		// this user.
		for (int i = 0; i < 50 && game.score(uid) == 0; i++) {
			Thread.sleep(100);
		}
		assertEquals(1, game.score(uid));
		// The empty send is expected to reach the server as the JSON text {"":""}.
		assertTrue(game.received().contains("{\"\":\"\"}"));
		game.dropClients(); // a lost connection: the client closes its side and stops the heartbeat
		assertTrue(lost.await(5, TimeUnit.SECONDS));
		Field own = GameSocket.class.getDeclaredField("socket"), timer = GameSocket.class.getDeclaredField("timer");
		own.setAccessible(true);
		timer.setAccessible(true);
		assertTrue(((Socket) own.get(socket)).isClosed());
		// A null timer shows the heartbeat was stopped when the connection was lost.
		assertNull(timer.get(socket));
		socket.disconnect();
	}
}
