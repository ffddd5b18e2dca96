package server;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app server's shop (part of AppServer): goods bought with coins (payGoods),
 * the goods lists (queryGoods, queryDisplayGoods, queryVipGoods), recharge orders (charge) and the
 * coin market (queryMarket, enterMarket, takeOutMarket). Purchases answer unpaid (code 3) unless
 * the account's coins cover them; Alipay and UnionPay orders are never paid here.
 */
final class AppShop {
	final AppAwards awards;
	/** Goods on sale: code → {goodsCode, goodsName, tip, content, price, products, minutes, vipDays, displayDays}. */
	final Map<String, JSONObject> goods = new LinkedHashMap<String, JSONObject>();
	int goodsSeq;
	/** Recharge cards a test made valid, "number/password" (AppServer.addRechargeCard). */
	final java.util.Set<String> cards = new java.util.HashSet<String>();

	AppShop(AppAwards awards) {
		this.awards = awards;
		addGoods("DISPLAY30", "Caller number display, 30 days", "", 80, 0, 0, 30);
		addGoods("VIP30", "VIP, 30 days", "", 480, 0, 30, 0);
		addGoods("MIN100", "100 minutes", "\u6700\u70ED\u9500", 100, 100, 0, 0);
		addGoods("MIN500", "500 minutes,with 50 free", "\u6700\u5212\u7B97", 450, 550, 0, 0);
	}

	/** Puts goods on sale (bumps the goods list's showSeq). */
	void addGoods(String code, String name, String tip, int price, int minutes, int vipDays,
			int displayDays) {
		try {
			JSONArray products = new JSONArray();
			if (minutes > 0) {
				products.put(new JSONObject().put("type", "original").put("productName", minutes + " minutes"));
			}
			if (vipDays > 0) {
				products.put(new JSONObject().put("type", "vip").put("productName", "VIP " + vipDays + " days"));
			}
			if (displayDays > 0) {
				products.put(new JSONObject().put("type", "display").put("productName", "Number display " + displayDays + " days"));
			}
			goods.put(code, new JSONObject().put("goodsCode", code).put("goodsName", name).put("tip", tip)
					.put("content", price + " coins").put("price", price).put("products", products)
					.put("minutes", minutes).put("vipDays", vipDays).put("displayDays", displayDays));
			goodsSeq++;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The goods list, empty when the client's showSeq is already the newest. */
	JSONObject queryGoods(ApiQuery q) throws Exception {
		Integer seq = AppServer.number(q.param("showSeq"));
		if (seq == null) {
			return ApiQuery.error(2, "missing parameter: showSeq");
		}
		JSONArray list = new JSONArray();
		if (seq < goodsSeq) {
			for (JSONObject g : goods.values()) {
				list.put(g);
			}
		}
		return ApiQuery.ok("goods", list, "showSeq", goodsSeq);
	}

	JSONObject goodsInfo(ApiQuery q, String code) {
		JSONObject g = goods.get(code);
		return ApiQuery.ok("goodsCode", code, "goodsName", g.optString("goodsName"), "price",
				String.valueOf(g.optInt("price")), "showSeq", String.valueOf(goodsSeq));
	}

	/** Pays for goods with coins; unpaid (code 3) when the coins do not cover them. */
	JSONObject payGoods(ApiQuery q, AppServer.Account acc) throws Exception {
		String code = q.param("goodsCode");
		if (code == null || code.length() == 0) {
			return ApiQuery.error(2, "missing parameter: goodsCode");
		}
		JSONObject g = goods.get(code);
		if (g == null) {
			return ApiQuery.error(4, "unknown goods: " + code);
		}
		Integer count = AppServer.number(q.param("buyNum"));
		int num = count == null || count < 1 ? 1 : count;
		int price = g.getInt("price") * num;
		JSONObject order = newOrder(acc, "goods", code, price);
		if (acc.coins < price) {
			return ApiQuery.error(3, "not enough coins: " + price + " needed, " + acc.coins + " left (unpaid)");
		}
		acc.coins -= price;
		for (int i = 0; i < num; i++) {
			acc.addMinutes(g.getInt("minutes"));
			acc.vipValid = AppServer.extend(acc.vipValid, g.getInt("vipDays"));
			acc.displayValid = AppServer.extend(acc.displayValid, g.getInt("displayDays"));
		}
		order.put("status", "paid");
		awards.addPoints(acc, price / 10);
		return ApiQuery.ok("money", String.valueOf(acc.coins));
	}

	JSONObject autoDisplaySwitch(ApiQuery q, AppServer.Account acc) {
		String gtype = q.param("gtype");
		if (!"y".equals(gtype) && !"n".equals(gtype)) {
			return ApiQuery.error(2, "missing parameter: gtype (y/n)");
		}
		acc.autoRenew = "y".equals(gtype);
		return ApiQuery.ok();
	}

	/**
	 * Recharge order: Alipay (paytype 31) and UnionPay (219) get an order number that stays unpaid
	 * (no payment ever reaches this server); a card recharge (211, 213) cannot be checked here and
	 * answers unpaid, unless a test made the card valid (AppServer.addRechargeCard).
	 */
	JSONObject charge(ApiQuery q, AppServer.Account acc) throws Exception {
		Integer type = AppServer.number(q.param("paytype")), money = AppServer.number(q.param("money"));
		if (type == null || money == null || q.param("phone") == null) {
			return ApiQuery.error(2, "missing parameter: paytype/money/phone");
		}
		if (money <= 0) {
			return ApiQuery.error(4, "bad amount");
		}
		JSONObject order = newOrder(acc, "charge" + type, q.param("phone"), money);
		if (type == 31) {
			return ApiQuery.ok("orderId", order.getString("id"));
		} else if (type == 219) {
			return ApiQuery.ok("tn", order.getString("id"));
		} else if (type == 211 || type == 213) {
			if (q.param("cardno") == null || q.param("cardpwd") == null) {
				return ApiQuery.error(2, "missing parameter: cardno/cardpwd");
			}
			if (cards.remove(q.param("cardno") + "/" + q.param("cardpwd"))) {
				acc.coins += money * 10;
				order.put("status", "paid");
				return ApiQuery.ok();
			}
			return ApiQuery.error(3, "card payment not confirmed (unpaid)");
		}
		return ApiQuery.error(4, "unknown paytype: " + type);
	}

	/** The market's rate for an hour (hours since 1970): from -2% to +2%, fixed per hour. */
	static double rate(long hour) {
		return ((hour * 7919) % 41 - 20) / 1000.0;
	}

	/** The last 24 hours' rates and the account's coins and investment (worth its rates since). */
	JSONObject market(AppServer.Account acc) throws Exception {
		long now = System.currentTimeMillis(), hour = now / 3600000;
		JSONArray points = new JSONArray();
		double max = -1, min = 1;
		JSONObject point = null;
		for (int i = 0; i < 24; i++) {
			double r = rate(hour - 23 + i);
			max = Math.max(max, r);
			min = Math.min(min, r);
			point = new JSONObject().put("index", i).put("label", AppServer.format(new Date((hour - 23 + i) * 3600000), "HH:00"))
					.put("rate", r);
			points.put(point);
		}
		double balance = acc.invested;
		for (long h = acc.investedAt / 3600000 + 1; acc.invested > 0 && h <= hour; h++) {
			balance *= 1 + rate(h);
		}
		return ApiQuery.ok("points", points, "latestPoint", point, "maxRate", max, "minRate", min, "coins",
				acc.coins, "invested", acc.invested, "balance", Math.round(balance * 100) / 100.0, "canTakeOut",
				acc.invested > 0 && now - acc.investedAt >= 3600000);
	}

	JSONObject enterMarket(ApiQuery q, AppServer.Account acc) throws Exception {
		Integer money = AppServer.number(q.param("money"));
		if (money == null) {
			return ApiQuery.error(2, "missing parameter: money");
		}
		if (money <= 0 || acc.invested > 0) {
			return ApiQuery.error(4, money <= 0 ? "bad amount" : "take out what is invested first");
		}
		if (acc.coins < money) {
			return ApiQuery.error(3, "not enough coins (unpaid)");
		}
		acc.coins -= money;
		acc.invested = money;
		acc.investedAt = System.currentTimeMillis();
		return market(acc);
	}

	JSONObject takeOutMarket(AppServer.Account acc) throws Exception {
		JSONObject state = market(acc);
		if (!state.getBoolean("canTakeOut")) {
			return ApiQuery.error(4, acc.invested == 0 ? "nothing invested" : "at least one hour before taking out");
		}
		acc.coins += (int) Math.round(state.getDouble("balance"));
		acc.invested = 0;
		return market(acc);
	}

	JSONObject newOrder(AppServer.Account acc, String kind, String what, int amount) throws Exception {
		JSONObject order = new JSONObject().put("id", "O" + System.currentTimeMillis() + acc.orders.size())
				.put("kind", kind).put("what", what).put("amount", amount).put("status", "unpaid");
		acc.orders.add(order);
		return order;
	}
}
