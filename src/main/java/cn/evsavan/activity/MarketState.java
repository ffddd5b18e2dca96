package cn.evsavan.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The market as the server reports it: the 24-hour trend, the user's coins (淘币) and the coins
 * invested (0 = none), the invested account's balance and whether it may be taken out yet.
 */
final class MarketState {
	List points = new ArrayList();
	MarketPoint latestPoint;
	double maxRate;
	double minRate;
	int coins;
	int invested;
	double balance;
	boolean canTakeOut;

	MarketState(JSONObject json) throws JSONException {
		JSONArray array = json.optJSONArray("points");
		for (int i = 0; array != null && i < array.length(); i++) {
			points.add(new MarketPoint(array.getJSONObject(i)));
		}
		if (json.optJSONObject("latestPoint") != null) {
			latestPoint = new MarketPoint(json.getJSONObject("latestPoint"));
		}
		maxRate = json.optDouble("maxRate", 0);
		minRate = json.optDouble("minRate", 0);
		coins = json.getInt("coins");
		invested = json.getInt("invested");
		balance = json.optDouble("balance", 0);
		canTakeOut = json.optBoolean("canTakeOut");
	}
}
