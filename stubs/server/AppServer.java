package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's own HTTP server, the one cn.evsavan.net.ApiClient.request talks to
 * (ApiClient.baseUrl): accounts, balance and minutes, calls, messages, goods and orders.
 * Runs on 127.0.0.1; state is kept in memory only. Start with {@link #start(int)} and point
 * ApiClient.baseUrl at {@link #baseUrl()}.
 * Answer codes: 0 ok, 1 unknown account or wrong password, 2 missing parameter, 3 unpaid
 * (coins do not cover it), 4 bad value, 404 unknown action.
 */
public final class AppServer {
	/** The key ChangePasswordTask encrypts with, used as it stands in the client (an emptied key). */
	static final String RC4_KEY = "RC4_KEY_PLACEHOLDER";

	static final class Account {
		final String id;
		String passwordMd5;
		String phone;
		int coins;
		int minutes;
		String minutesValid = "";
		String vipValid = "";
		String displayValid = "";
		boolean autoRenew;
		int points;
		/** Awards not yet claimed: {seq, awards:[{mount, awardType}]}. */
		final List<JSONObject> awards = new ArrayList<JSONObject>();
		/** This check-in week: {date, awordsStatus, coins, minutes}. */
		final List<JSONObject> checkins = new ArrayList<JSONObject>();
		final List<String> calls = new ArrayList<String>();
		final List<String> invited = new ArrayList<String>();
		final List<JSONObject> orders = new ArrayList<JSONObject>();
		final java.util.Set<String> shared = new java.util.HashSet<String>();
		int invested;
		long investedAt;
		String bindPhone;
		String bindCode;

		Account(String id) {
			this.id = id;
		}

		int level() {
			return points / 100 + 1;
		}

		/** Adds minutes; they stay valid 90 days from now (or from a later end). */
		void addMinutes(int more) {
			if (more > 0) {
				minutes += more;
				minutesValid = extend(minutesValid, 90);
			}
		}
	}

	final AppAwards awards = new AppAwards();
	final AppShop shop = new AppShop(awards);
	final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	/** Every SMS the server has sent: {phone, text}. */
	final List<String[]> smsSent = new ArrayList<String[]>();
	/** Messages: {msgId, account (absent: everybody), title, content, action, date, category, showType}. */
	final List<JSONObject> messages = new ArrayList<JSONObject>();
	/** Pictures for queryMessageImg: {page, title, action, image}. */
	final List<Object[]> ads = new ArrayList<Object[]>();
	int nextId = 10000001;
	int latestVersion = 1;
	String latestUrl = "";
	String latestNotes = "";
	boolean latestForce;
	private final Random random = new Random();
	private HttpServer http;

	/** Starts a server on 127.0.0.1 at the port (0: any free port). */
	public static AppServer start(int port) throws java.io.IOException {
		final AppServer server = new AppServer();
		server.http = ApiQuery.serve(port, new ApiQuery.Handler() {
			public JSONObject handle(ApiQuery query) throws Exception {
				return server.handle(query);
			}
		}, new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				server.serveImage(exchange);
			}
		});
		return server;
	}

	/** The value for ApiClient.baseUrl. */
	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	// ---- for tests and the start command ----

	/** Makes an account for the phone with the password; returns its account number. */
	public synchronized String addAccount(String phone, String password) {
		Account account = new Account(String.valueOf(nextId++));
		account.phone = phone;
		account.passwordMd5 = ApiQuery.md5(password);
		accounts.put(account.id, account);
		return account.id;
	}

	public synchronized void creditCoins(String account, int coins) {
		accounts.get(account).coins += coins;
	}

	public synchronized void creditMinutes(String account, int minutes) {
		accounts.get(account).addMinutes(minutes);
	}

	public synchronized int coins(String account) {
		return accounts.get(account).coins;
	}

	/** The last SMS text sent to the phone, null if none. */
	public synchronized String lastSms(String phone) {
		for (int i = smsSent.size() - 1; i >= 0; i--) {
			if (smsSent.get(i)[0].equals(phone)) {
				return smsSent.get(i)[1];
			}
		}
		return null;
	}

	/** Numbers the account asked to call, oldest first. */
	public synchronized List<String> calls(String account) {
		return new ArrayList<String>(accounts.get(account).calls);
	}

	/** Adds a message for the account (null: for everybody); returns its msgId. */
	public synchronized int addMessage(String account, String title, String content, String action,
			String category, String showType) throws Exception {
		JSONObject msg = new JSONObject();
		msg.put("msgId", messages.size() + 1);
		msg.put("account", account);
		msg.put("title", title);
		msg.put("content", content);
		msg.put("action", action);
		msg.put("date", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
		msg.put("category", category);
		msg.put("showType", showType);
		messages.add(msg);
		return messages.size();
	}

	/** Adds a picture for queryMessageImg's page (served under img/). */
	public synchronized void addAd(String page, String title, String action, byte[] image) {
		ads.add(new Object[] { page, title, action, image });
	}

	/** What the update check answers. */
	public synchronized void setLatestVersion(int versionCode, String apkUrl, String notes, boolean force) {
		latestVersion = versionCode;
		latestUrl = apkUrl;
		latestNotes = notes;
		latestForce = force;
	}

	/** Makes a recharge card valid once: a card recharge with it is accepted and credits 10 coins a yuan. */
	public synchronized void addRechargeCard(String number, String password) {
		shop.cards.add(number + "/" + password);
	}

	/** Moves the account's market investment the hours back in time. */
	public synchronized void ageInvestment(String account, int hours) {
		accounts.get(account).investedAt -= hours * 3600000L;
	}

	/** Puts goods on sale (a new goods list showSeq). */
	public synchronized void addGoods(String code, String name, String tip, int price, int minutes, int vipDays,
			int displayDays) {
		shop.addGoods(code, name, tip, price, minutes, vipDays, displayDays);
	}

	// ---- requests ----

	synchronized JSONObject handle(ApiQuery q) throws Exception {
		String action = q.action;
		if (action.equals("regist")) {
			return regist(q);
		}
		if (action.equals("findPassword")) {
			return findPassword(q);
		}
		if (action.equals("checkVersion")) {
			return ApiQuery.ok("versionCode", latestVersion, "apkUrl", latestUrl, "description", latestNotes,
					"force", latestForce);
		}
		if (q.account == null) {
			return ApiQuery.error(2, "missing parameter: account");
		}
		Account acc = accounts.containsKey(q.account) ? accounts.get(q.account) : byPhone(q.account);
		if (acc == null) {
			return ApiQuery.error(1, "unknown account");
		}
		if (!acc.passwordMd5.equals(q.passwordHash)) {
			return ApiQuery.error(1, "wrong password");
		}
		if (action.equals("login")) {
			return ApiQuery.ok("uid", acc.id, "number", acc.phone);
		} else if (action.equals("queryUserInfo")) {
			return ApiQuery.ok("left_time", String.valueOf(acc.minutes), "left_time_validDate", acc.minutesValid,
					"vipValid", valid(acc.vipValid), "displayValid", valid(acc.displayValid), "money",
					String.valueOf(acc.coins));
		} else if (action.equals("personality")) {
			return ApiQuery.ok("level", String.valueOf(acc.level()), "personality", String.valueOf(acc.points),
					"fullPersonality", String.valueOf(acc.level() * 100), "list", new JSONArray(acc.awards).toString());
		} else if (action.equals("awardGrant")) {
			return awards.awardGrant(q, acc);
		} else if (action.equals("changePassword")) {
			return changePassword(q, acc);
		} else if (action.equals("smsBind")) {
			return smsBind(q, acc);
		} else if (action.equals("verifyCodeBind")) {
			return verifyCodeBind(q, acc);
		} else if (action.equals("queryMessage")) {
			return queryMessage(q, acc);
		} else if (action.equals("queryMessageImg")) {
			return queryMessageImg(q);
		} else if (action.equals("queryGoods")) {
			return shop.queryGoods(q);
		} else if (action.equals("queryDisplayGoods")) {
			return shop.goodsInfo(q, "DISPLAY30");
		} else if (action.equals("queryVipGoods")) {
			return shop.goodsInfo(q, "VIP30");
		} else if (action.equals("payGoods")) {
			return shop.payGoods(q, acc);
		} else if (action.equals("autoDisplaySwitch")) {
			return shop.autoDisplaySwitch(q, acc);
		} else if (action.equals("charge")) {
			return shop.charge(q, acc);
		} else if (action.equals("invite")) {
			return awards.invite(q, acc);
		} else if (action.equals("callback")) {
			return call(q, acc);
		} else if (action.equals("checkin")) {
			return awards.checkin(acc);
		} else if (action.equals("checkinAward")) {
			return awards.drawAward(acc);
		} else if (action.equals("queryUpgradeGift")) {
			return awards.gifts(acc);
		} else if (action.equals("shareReport")) {
			return awards.shareReport(q, acc);
		} else if (action.equals("queryMarket")) {
			return shop.market(acc);
		} else if (action.equals("enterMarket")) {
			return shop.enterMarket(q, acc);
		} else if (action.equals("takeOutMarket")) {
			return shop.takeOutMarket(acc);
		}
		return ApiQuery.error(404, "unknown action: " + action);
	}

	/** Registers the phone (or gives a registered phone a new password) and sends the account and password by SMS. */
	private JSONObject regist(ApiQuery q) {
		String phone = q.param("phone");
		if (phone == null || phone.length() == 0) {
			return ApiQuery.error(2, "missing parameter: phone");
		}
		String password = newPassword();
		Account acc = byPhone(phone);
		String id = acc != null ? acc.id : addAccount(phone, password);
		accounts.get(id).passwordMd5 = ApiQuery.md5(password);
		// the text RegistDialog.onSmsReceived reads: "淘号：<digits>，" and "登录密码：<text>。"
		sms(phone, "\u6DD8\u53F7\uFF1A" + id + "\uFF0C\u767B\u5F55\u5BC6\u7801\uFF1A" + password + "\u3002");
		return ApiQuery.ok();
	}

	/** Gives the account registered to the phone a new password, sent by SMS. */
	private JSONObject findPassword(ApiQuery q) {
		String phone = q.param("phone");
		if (phone == null || phone.length() == 0) {
			return ApiQuery.error(2, "missing parameter: phone");
		}
		Account acc = byPhone(phone);
		if (acc == null) {
			return ApiQuery.error(1, "no account for this phone number");
		}
		String password = newPassword();
		acc.passwordMd5 = ApiQuery.md5(password);
		sms(phone, "\u6DD8\u53F7\uFF1A" + acc.id + "\uFF0C\u767B\u5F55\u5BC6\u7801\uFF1A" + password + "\u3002");
		return ApiQuery.ok();
	}

	private JSONObject changePassword(ApiQuery q, Account acc) {
		String oldText = q.param("oldpassword"), newText = q.param("newpassword");
		if (oldText == null || newText == null) {
			return ApiQuery.error(2, "missing parameter: oldpassword/newpassword");
		}
		String oldPassword = rc4Hex(oldText), newPassword = rc4Hex(newText);
		if (oldPassword == null || newPassword == null) {
			return ApiQuery.error(4, "bad password text");
		}
		if (!ApiQuery.md5(oldPassword).equals(acc.passwordMd5)) {
			return ApiQuery.error(1, "wrong password");
		}
		if (newPassword.length() < 6) {
			return ApiQuery.error(4, "the new password is too short");
		}
		acc.passwordMd5 = ApiQuery.md5(newPassword);
		return ApiQuery.ok();
	}

	private JSONObject smsBind(ApiQuery q, Account acc) {
		String phone = q.param("phone");
		if (phone == null || phone.length() == 0) {
			return ApiQuery.error(2, "missing parameter: phone");
		}
		Account owner = byPhone(phone);
		if (owner != null && owner != acc) {
			return ApiQuery.error(4, "this number is bound to another account");
		}
		acc.bindPhone = phone;
		acc.bindCode = String.format("%06d", random.nextInt(1000000));
		sms(phone, "Verification code: " + acc.bindCode);
		return ApiQuery.ok();
	}

	private JSONObject verifyCodeBind(ApiQuery q, Account acc) {
		String phone = q.param("phone"), code = q.param("verifyCode");
		if (phone == null || code == null) {
			return ApiQuery.error(2, "missing parameter: phone/verifyCode");
		}
		if (acc.bindCode == null || !phone.equals(acc.bindPhone) || !code.equals(acc.bindCode)) {
			return ApiQuery.error(4, "wrong verification code");
		}
		acc.phone = phone;
		acc.bindCode = null;
		return ApiQuery.ok();
	}

	private JSONObject queryMessage(ApiQuery q, Account acc) throws Exception {
		Integer after = number(q.param("messageId"));
		if (after == null) {
			return ApiQuery.error(2, "missing parameter: messageId");
		}
		JSONArray list = new JSONArray();
		for (JSONObject msg : messages) {
			String to = msg.optString("account", null);
			if (msg.getInt("msgId") > after && (to == null || to.equals(acc.id))) {
				JSONObject out = new JSONObject(msg.toString());
				out.remove("account");
				list.put(out);
			}
		}
		return ApiQuery.ok("list", list);
	}

	private JSONObject queryMessageImg(ApiQuery q) throws Exception {
		Integer after = number(q.param("showSeq"));
		String page = q.param("page");
		if (after == null || page == null) {
			return ApiQuery.error(2, "missing parameter: showSeq/page");
		}
		JSONArray list = new JSONArray();
		for (int i = after; i < ads.size(); i++) {
			Object[] ad = ads.get(i);
			if (page.equals(ad[0])) {
				list.put(new JSONObject().put("page", ad[0]).put("title", ad[1]).put("action", ad[2])
						.put("downUrl", baseUrl() + "img/" + i));
			}
		}
		return ApiQuery.ok("showSeq", ads.size(), "list", list);
	}

	void serveImage(HttpExchange exchange) throws java.io.IOException {
		byte[] image = null;
		String path = exchange.getRequestURI().getPath();
		synchronized (this) {
			Integer index = path.startsWith("/img/") ? number(path.substring(5)) : null;
			if (index != null && index >= 0 && index < ads.size()) {
				image = (byte[]) ads.get(index)[3];
			}
		}
		ApiQuery.reply(exchange, image == null ? 404 : 200, image == null ? new byte[0] : image);
	}

	/** Call-back request: recorded; accepted while the account has minutes left and valid. */
	private JSONObject call(ApiQuery q, Account acc) {
		String callee = q.param("called");
		if (callee == null || callee.length() == 0) {
			return ApiQuery.error(2, "missing parameter: called");
		}
		if (acc.minutes <= 0 || (acc.minutesValid.length() > 0 && acc.minutesValid.compareTo(today()) < 0)) {
			return ApiQuery.error(5, "no minutes left, please recharge");
		}
		acc.calls.add(callee);
		awards.addPoints(acc, 1);
		return ApiQuery.ok();
	}

	// ---- state helpers ----

	/** The account registered to the phone, null if none (an account may log in by its phone). */
	Account byPhone(String phone) {
		for (Account acc : accounts.values()) {
			if (phone.equals(acc.phone)) {
				return acc;
			}
		}
		return null;
	}

	private void sms(String phone, String text) {
		smsSent.add(new String[] { phone, text });
	}

	private String newPassword() {
		return String.format("%06d", random.nextInt(1000000));
	}

	/** A validity date, "" once it has passed. */
	static String valid(String date) {
		return date.length() > 0 && date.compareTo(today()) >= 0 ? date : "";
	}

	/** Adds days to a validity that runs from today or from its end if later. */
	static String extend(String date, int days) {
		if (days <= 0) {
			return date;
		}
		Calendar cal = Calendar.getInstance();
		try {
			if (valid(date).length() > 0) {
				cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
			}
		} catch (java.text.ParseException e) {
			throw new IllegalStateException(e);
		}
		cal.add(Calendar.DATE, days);
		return format(cal.getTime(), "yyyy-MM-dd");
	}

	static String today() {
		return format(new Date(), "yyyy-MM-dd");
	}

	static String dayBefore(String today) throws Exception {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(today));
		cal.add(Calendar.DATE, -1);
		return format(cal.getTime(), "yyyy-MM-dd");
	}

	static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	static Integer number(String text) {
		try {
			return text == null ? null : Integer.valueOf(text.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Reverses the client's Rc4Util.rc4Crypt (hex of the input XORed with its key stream, same key),
	 * keeping its key schedule as written (255 rounds) and its output index; null for text that is
	 * not hex.
	 */
	static String rc4Hex(String hex) {
		if (!hex.matches("([0-9a-fA-F]{2})*")) {
			return null;
		}
		byte[] in = new byte[hex.length() / 2];
		for (int i = 0; i < in.length; i++) {
			in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		byte[] keyBytes = RC4_KEY.getBytes();
		int[] state = new int[256];
		for (int i = 0; i < 256; i++) {
			state[i] = i;
		}
		int j = 0;
		for (int i = 0; i < 255; i++) {
			j = (j + state[i] + keyBytes[i % keyBytes.length]) % 256;
			int t = state[i];
			state[i] = state[j];
			state[j] = t;
		}
		int x = 0, y = 0;
		byte[] out = new byte[in.length];
		for (int k = 0; k < in.length; k++) {
			x = (x + 1) % 256;
			y = (y + state[x]) % 256;
			int t = state[x];
			state[x] = state[y];
			state[y] = t;
			out[k] = (byte) (state[(state[x] + state[y] % 256) % 256] ^ in[k]);
		}
		return new String(out);
	}
}
