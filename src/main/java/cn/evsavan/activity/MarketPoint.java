package cn.evsavan.activity;

import org.json.JSONObject;

/**
 * One point of the market trend: x position, its axis label and the rate (0.012 = 1.2%).
 */
final class MarketPoint {
	int index;
	String label;
	double rate;

	MarketPoint(JSONObject json) {
		index = json.optInt("index");
		label = json.optString("label");
		rate = json.optDouble("rate", 0);
	}
}
