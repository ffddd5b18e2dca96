package server;

import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the bubble game's server (com.ixrozo.bubble): its HTTP actions, the ones
 * com.ixrozo.bubble.net.ApiRequest sends (ApiRequest.baseUrl), and its socket, the one
 * com.ixrozo.bubble.net.GameSocket connects to at the address getGameInfo answers. Both on
 * 127.0.0.1; the game's accounts and coins are the app server's (the game is started with the
 * app's account and password).
 * Socket frames both ways: 0xFABC, four 0xFF bytes, a 16-bit length, that many bytes of UTF-8 JSON.
 * The game's JSON keys and event names are emptied literals ("") in the client, so every frame the
 * client sends reads {"": value} (value "" for an action or heartbeat, a target's key for a hit);
 * this server reads and writes JSON the same way, with the keys as the client has them.
 */
public final class GameServer {
	final AppServer app;
	/** Bullets bought per account. */
	final Map<String, Integer> bullets = new LinkedHashMap<String, Integer>();
	/** Hits scored per account. */
	final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();
	/** Accounts that asked for the game address, in order: each next connection is theirs. */
	final LinkedList<String> expected = new LinkedList<String>();
	/** Every frame received, as its JSON text. */
	final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	final List<DataOutputStream> clients = Collections.synchronizedList(new ArrayList<DataOutputStream>());
	private HttpServer http;
	private ServerSocket socket;

	private GameServer(AppServer app) {
		this.app = app;
	}

	/** Starts the HTTP part at httpPort and the socket at socketPort (0: any free port) on 127.0.0.1. */
	public static GameServer start(AppServer app, int httpPort, int socketPort) throws IOException {
		final GameServer server = new GameServer(app);
		server.socket = new ServerSocket(socketPort, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(new Runnable() {
			public void run() {
				server.acceptLoop();
			}
		}, "stub-game-accept");
		accept.setDaemon(true);
		accept.start();
		server.http = ApiQuery.serve(httpPort, new ApiQuery.Handler() {
			public JSONObject handle(ApiQuery query) throws Exception {
				return server.handle(query);
			}
		}, null);
		return server;
	}

	/**
	 * Starts both stand-ins on 127.0.0.1 and prints their addresses; the ports may be given as
	 * arguments: app HTTP, game HTTP, game socket (0 or none: any free port).
	 */
	public static void main(String[] args) throws Exception {
		int[] ports = new int[3];
		for (int i = 0; i < args.length && i < 3; i++) {
			ports[i] = Integer.parseInt(args[i]);
		}
		AppServer app = AppServer.start(ports[0]);
		GameServer game = start(app, ports[1], ports[2]);
		System.out.println("ApiClient.baseUrl=" + app.baseUrl());
		System.out.println("ApiRequest.baseUrl=" + game.baseUrl() + " socket=127.0.0.1:" + game.socketPort());
		Thread.currentThread().join();
	}

	/** The value for ApiRequest.baseUrl. */
	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public int socketPort() {
		return socket.getLocalPort();
	}

	public void stop() throws IOException {
		http.stop(0);
		socket.close();
	}

	/** JSON texts of all frames received so far. */
	public List<String> received() {
		synchronized (received) {
			return new ArrayList<String>(received);
		}
	}

	public synchronized int score(String account) {
		return scores.containsKey(account) ? scores.get(account) : 0;
	}

	public synchronized void addScore(String account, int points) {
		scores.put(account, score(account) + points);
	}

	/** Sends a frame with this JSON text to every connected client. */
	public void push(String json) throws IOException {
		synchronized (clients) {
			for (DataOutputStream out : clients) {
				writeFrame(out, json);
			}
		}
	}

	/** Closes every client connection, as a lost connection (the listening socket stays unless stopped). */
	public void dropClients() throws IOException {
		synchronized (clients) {
			for (DataOutputStream out : clients) {
				out.close();
			}
		}
	}

	// ---- HTTP ----

	/** Checks the account as the app server does, then answers the action (locks: app, then this). */
	JSONObject handle(ApiQuery q) throws Exception {
		synchronized (app) {
			synchronized (this) {
				AppServer.Account acc = q.account == null ? null
						: app.accounts.containsKey(q.account) ? app.accounts.get(q.account) : app.byPhone(q.account);
				if (q.account == null) {
					return ApiQuery.error(2, "missing parameter: account");
				} else if (acc == null) {
					return ApiQuery.error(1, "unknown account");
				} else if (!acc.passwordMd5.equals(q.passwordHash)) {
					return ApiQuery.error(1, "wrong password");
				} else if (q.action.equals("getGameInfo")) {
					expected.add(acc.id);
					return ApiQuery.ok("ip", "127.0.0.1", "port", socketPort());
				} else if (q.action.equals("queryGameBubble")) {
					JSONArray list = new JSONArray();
					for (int count : new int[] { 10, 50, 100 }) {
						list.put(new JSONObject().put("goodsCode", "BUBBLE" + count)
								.put("goodsPrice", String.valueOf(price(count))).put("goodsCount", count));
					}
					return ApiQuery.ok("goodslist", list);
				} else if (q.action.equals("payGoods")) {
					return payGoods(q, acc);
				} else if (q.action.equals("userScoreRank")) {
					return rank(q, acc);
				}
				return ApiQuery.error(404, "unknown action: " + q.action);
			}
		}
	}

	/** A pack of bullets for coins; unpaid (code 3) when the app account's coins do not cover it. */
	private JSONObject payGoods(ApiQuery q, AppServer.Account acc) {
		String code = q.param("goodsCode");
		if (code == null || code.length() == 0) {
			return ApiQuery.error(2, "missing parameter: goodsCode");
		}
		Integer count = code.startsWith("BUBBLE") ? AppServer.number(code.substring(6)) : null;
		if (count == null || count <= 0) {
			return ApiQuery.error(4, "unknown goods: " + code);
		}
		if (acc.coins < price(count)) {
			return ApiQuery.error(3, "not enough coins: " + price(count) + " needed (unpaid)");
		}
		acc.coins -= price(count);
		bullets.put(acc.id, (bullets.containsKey(acc.id) ? bullets.get(acc.id) : 0) + count);
		return ApiQuery.ok();
	}

	private static int price(int count) {
		return count < 100 ? count : count * 8 / 10;
	}

	private JSONObject rank(ApiQuery q, AppServer.Account acc) throws Exception {
		if (q.param("gameName") == null) {
			return ApiQuery.error(2, "missing parameter: gameName");
		}
		List<String> order = new ArrayList<String>(scores.keySet());
		if (!order.contains(acc.id)) {
			order.add(acc.id);
		}
		Collections.sort(order, new Comparator<String>() {
			public int compare(String a, String b) {
				return score(b) - score(a);
			}
		});
		JSONArray ranks = new JSONArray();
		for (int i = 0; i < order.size() && i < 10; i++) {
			AppServer.Account each = app.accounts.get(order.get(i));
			String phone = each.phone == null || each.phone.length() < 11 ? String.valueOf(each.phone)
					: each.phone.substring(0, 3) + "****" + each.phone.substring(7);
			ranks.put(new JSONObject().put("rank", i + 1).put("title", each.id).put("phone", phone)
					.put("score", score(each.id)));
		}
		int mine = order.indexOf(acc.id) + 1;
		return ApiQuery.ok("rank", mine, "ranks", ranks, "title", q.param("gameName"),
				"msg", "Your score: " + score(acc.id) + ", rank " + mine + " of " + order.size());
	}

	// ---- socket ----

	private void acceptLoop() {
		while (!socket.isClosed()) {
			try {
				final Socket client = socket.accept();
				String account;
				synchronized (this) {
					account = expected.isEmpty() ? null : expected.removeFirst();
				}
				Thread reader = new Thread(new Runnable() {
					public void run() {
						serveClient(client, account);
					}
				}, "stub-game-client");
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	/** Reads every frame; answers each with the player's state, as the client reads state. */
	void serveClient(Socket client, String account) {
		DataOutputStream out = null;
		try {
			DataInputStream in = new DataInputStream(client.getInputStream());
			out = new DataOutputStream(client.getOutputStream());
			clients.add(out);
			while (true) {
				if (in.readUnsignedShort() != 0xFABC) {
					continue; // as the client does: not a frame start, read the next two bytes
				}
				in.readFully(new byte[4]);
				byte[] body = new byte[in.readUnsignedShort()];
				in.readFully(body);
				String text = new String(body, "UTF-8");
				received.add(text);
				String value = new JSONObject(text).optString("");
				if (value.length() > 0 && account != null) {
					addScore(account, 1); // a hit on the target with that key
				}
				writeFrame(out, state(account));
			}
		} catch (Exception e) {
			// connection closed
		} finally {
			clients.remove(out);
			try {
				client.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * The state message in the order MessageHandler reads it: type, coins, money, bullets, score,
	 * state text, its number, bullet limit, each under the key the client reads it by ("").
	 */
	private String state(String account) throws Exception {
		int coins = 0, left = 0;
		synchronized (app) {
			if (account != null) {
				coins = app.accounts.get(account).coins;
			}
		}
		synchronized (this) {
			left = account != null && bullets.containsKey(account) ? bullets.get(account) : 0;
		}
		JSONObject json = new JSONObject();
		json.put("", "");
		json.put("", coins);
		json.put("", coins);
		json.put("", left);
		json.put("", score(account));
		json.put("", "");
		json.put("", left);
		json.put("", left);
		return json.toString();
	}

	static void writeFrame(DataOutputStream out, String json) throws IOException {
		byte[] body = json.getBytes("UTF-8");
		synchronized (out) {
			out.writeShort(0xFABC);
			out.writeInt(0xFFFFFFFF);
			out.writeShort(body.length);
			out.write(body);
			out.flush();
		}
	}
}
