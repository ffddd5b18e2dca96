package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

/**
 * Stand-in part shared by the two server stand-ins (AppServer, GameServer): one request as the
 * app's clients form it today (cn.evsavan.net.ApiClient.doRequest and
 * com.ixrozo.bubble.net.ApiRequest.doRequest), an HTTP GET of
 * <pre>  &lt;base&gt;mobile/&lt;action&gt;?account=&lt;account&gt;&lt;md5(secret)&gt;&amp;sign=&lt;md5(account+secret)&gt;&lt;platform&gt;&lt;version&gt;&amp;k=v...</pre>
 * The clients put emptied literals ("") between the account and the password's MD5 and between
 * the sign, the platform and the version, so those parts are told apart here by the fixed length
 * of an MD5 in hex (32 digits). Values are read as sent: the clients encode none.
 */
final class ApiQuery {
	final String action;
	final String account;
	/** md5(secret) as sent, "" when none was sent (as when the client's digest gives ""). */
	final String passwordHash;
	final String sign;
	/** platform and version as sent after the sign. */
	final String client;
	final Map<String, String> params = new LinkedHashMap<String, String>();

	ApiQuery(String action, String rawQuery) {
		this.action = action;
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		String[] acc = splitHash(params.remove("account"), true);
		String[] sig = splitHash(params.remove("sign"), false);
		account = acc[0];
		passwordHash = acc[1];
		sign = sig[0];
		client = sig[1];
	}

	/** Splits a field into {text, md5}: the md5 at its end (account field) or its start (sign field). */
	private static String[] splitHash(String value, boolean hashAtEnd) {
		if (value == null) {
			return new String[] { null, "" };
		}
		int n = value.length();
		if (n >= 32) {
			String hash = hashAtEnd ? value.substring(n - 32) : value.substring(0, 32);
			if (hash.matches("[0-9a-fA-F]{32}")) {
				return hashAtEnd ? new String[] { value.substring(0, n - 32), hash.toLowerCase() }
						: new String[] { hash.toLowerCase(), value.substring(32) };
			}
		}
		return hashAtEnd ? new String[] { value, "" } : new String[] { "", value };
	}

	/** The value of a parameter the client sent, null when it sent none. */
	String param(String name) {
		return params.get(name);
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return hex(digest);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/** The error answer both clients read: "code" not 0 and "msg". */
	static JSONObject error(int code, String msg) {
		JSONObject json = new JSONObject();
		try {
			json.put("code", code);
			json.put("msg", msg);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return json;
	}

	/** A success answer ("code" 0) with the given key/value pairs. */
	static JSONObject ok(Object... keyValues) {
		JSONObject json = new JSONObject();
		try {
			json.put("code", 0);
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				json.put((String) keyValues[i], keyValues[i + 1]);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return json;
	}

	/** What a server does with one request. */
	interface Handler {
		JSONObject handle(ApiQuery query) throws Exception;
	}

	/**
	 * Starts an HTTP server on 127.0.0.1 (port 0 = any free port) answering "/mobile/&lt;action&gt;"
	 * with the handler's JSON; extra (may be null) answers every other path.
	 */
	static HttpServer serve(int port, final Handler handler, HttpHandler extra) throws java.io.IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/mobile/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				String path = exchange.getRequestURI().getRawPath();
				ApiQuery query = new ApiQuery(path.substring(path.lastIndexOf('/') + 1),
						exchange.getRequestURI().getRawQuery());
				JSONObject answer;
				try {
					answer = handler.handle(query);
				} catch (Exception e) {
					answer = error(500, "server error: " + e);
				}
				reply(exchange, 200, answer.toString().getBytes("UTF-8"));
			}
		});
		if (extra != null) {
			http.createContext("/", extra);
		}
		http.setExecutor(Executors.newCachedThreadPool(DAEMON));
		http.start();
		return http;
	}

	static void reply(HttpExchange exchange, int status, byte[] body) throws java.io.IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	static final ThreadFactory DAEMON = new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}
	};
}
