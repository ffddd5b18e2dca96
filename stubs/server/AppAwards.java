/*
 * Keeps each account's reward state in memory, with addPoints as the common path. Every 100 points
 * raise the level by one, and each level reached queues a claimable award of 10×level coins and
 * 5×level minutes, numbered from nextSeq. Check-ins fill a week of up to seven consecutive days,
 * and drawAward pays out the days not yet drawn. Each newly invited number adds 10 points, and
 * each first share per platform per day adds 5 coins and 5 points.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app server's rewards (part of AppServer): level points and the level awards
 * (personality list, awardGrant, queryUpgradeGift), check-in (checkin, checkinAward), share
 * reports (shareReport) and invitations (invite).
 */
final class AppAwards {
	int nextSeq = 1;

	JSONObject invite(ApiQuery q, AppServer.Account acc) {
		String numbers = q.param("inviteby");
		if (numbers == null || numbers.length() == 0) {
			return ApiQuery.error(2, "missing parameter: inviteby");
		}
		int added = 0;
		for (String number : numbers.split(",")) {
			if (number.length() > 0 && !acc.invited.contains(number)) {
				acc.invited.add(number);
				added++;
			}
		}
		addPoints(acc, added * 10);
		return ApiQuery.ok("count", added);
	}

	/** This week's check-in days (7); checks in for today first. */
	JSONObject checkin(AppServer.Account acc) throws Exception {
		String today = AppServer.today();
		JSONObject last = acc.checkins.isEmpty() ? null : acc.checkins.get(acc.checkins.size() - 1);
		if (last == null || !last.getString("date").equals(today)) {
			if (acc.checkins.size() == 7 || (last != null && !last.getString("date").equals(AppServer.dayBefore(today)))) {
				acc.checkins.clear();
			}
			int day = acc.checkins.size() + 1;
			acc.checkins.add(new JSONObject().put("date", today).put("awordsStatus", "undraw")
					.put("coins", 5 * day).put("minutes", day == 7 ? 10 : 0));
			addPoints(acc, 5);
		}
		return ApiQuery.ok("list", checkinList(acc));
	}

	/** Grants the awards of the check-in days not drawn yet. */
	JSONObject drawAward(AppServer.Account acc) throws Exception {
		JSONArray awords = new JSONArray();
		for (JSONObject day : acc.checkins) {
			if ("undraw".equals(day.getString("awordsStatus"))) {
				day.put("awordsStatus", "draw");
				acc.coins += day.getInt("coins");
				acc.addMinutes(day.getInt("minutes"));
				for (int i = 0; i < awordsOf(day).length(); i++) {
					awords.put(awordsOf(day).get(i));
				}
			}
		}
		if (awords.length() == 0) {
			return ApiQuery.error(4, "nothing to draw");
		}
		return ApiQuery.ok("awords", awords, "list", checkinList(acc));
	}

	JSONArray checkinList(AppServer.Account acc) throws Exception {
		JSONArray list = new JSONArray();
		for (int i = 0; i < 7; i++) {
			JSONObject day = i < acc.checkins.size() ? acc.checkins.get(i) : null;
			list.put(new JSONObject().put("awordsStatus", day == null ? "non" : day.getString("awordsStatus"))
					.put("awords", day == null ? new JSONArray() : awordsOf(day)));
		}
		return list;
	}

	static JSONArray awordsOf(JSONObject day) throws Exception {
		JSONArray awords = new JSONArray().put(day.getInt("coins") + " coins");
		if (day.getInt("minutes") > 0) {
			awords.put(day.getInt("minutes") + " minutes");
		}
		return awords;
	}

	/** Awards 5 coins per platform not yet shared to today. */
	JSONObject shareReport(ApiQuery q, AppServer.Account acc) throws Exception {
		String platforms = q.param("platform");
		if (platforms == null) {
			return ApiQuery.error(2, "missing parameter: platform");
		}
		if (platforms.length() == 0) {
			return ApiQuery.error(4, "nothing was shared");
		}
		JSONArray awards = new JSONArray();
		for (String platform : platforms.split(",")) {
			if (acc.shared.add(AppServer.today() + platform)) {
				acc.coins += 5;
				awards.put(new JSONObject().put("mount", "5").put("awardType", "coins"));
			}
		}
		addPoints(acc, awards.length() * 5);
		return ApiQuery.ok("awards", awards);
	}

	/** Claims a level award: its coins and minutes go to the account. */
	JSONObject awardGrant(ApiQuery q, AppServer.Account acc) throws Exception {
		Integer seq = AppServer.number(q.param("seq"));
		if (seq == null) {
			return ApiQuery.error(2, "missing parameter: seq");
		}
		for (JSONObject award : acc.awards) {
			if (award.getInt("seq") == seq) {
				acc.awards.remove(award);
				JSONArray items = award.getJSONArray("awards");
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					int mount = Integer.parseInt(item.getString("mount"));
					if ("coins".equals(item.getString("awardType"))) {
						acc.coins += mount;
					} else {
						acc.addMinutes(mount);
					}
				}
				return ApiQuery.ok();
			}
		}
		return ApiQuery.error(4, "no such award");
	}

	// ---- state helpers ----

	/** The gift each level brings (the award addPoints gives on reaching it), up to 5 levels ahead. */
	JSONObject gifts(AppServer.Account acc) throws Exception {
		JSONArray gifts = new JSONArray();
		for (int level = 2; level <= acc.level() + 5; level++) {
			gifts.put(new JSONObject().put("level", String.valueOf(level)).put("gift",
					10 * level + " coins, " + 5 * level + " minutes"));
		}
		return ApiQuery.ok("gifts", gifts);
	}

	/** Adds points; each level reached brings an award to claim. */
	void addPoints(AppServer.Account acc, int points) {
		int before = acc.level();
		acc.points += points;
		try {
			for (int level = before + 1; level <= acc.level(); level++) {
				JSONArray items = new JSONArray()
						.put(new JSONObject().put("mount", String.valueOf(10 * level)).put("awardType", "coins"))
						.put(new JSONObject().put("mount", String.valueOf(5 * level)).put("awardType", "minutes"));
				acc.awards.add(new JSONObject().put("seq", nextSeq++).put("awards", items));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
