/*
 * Loads the player's score rank for the HitBubble game by posting the game name to the
 * userScoreRank API with the given account and token. On the UI thread it hides the loading
 * indicator, then either passes a code 0 response to RankActivity.updateRankInfo or shows
 * RankActivity's error text for any other code, a null response or a missing code.
 */
package com.ixrozo.bubble.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.ixrozo.bubble.net.ApiRequest;

import org.json.JSONObject;

final class UserRankTask extends AsyncTask<Object, Object, Object> {
	final RankActivity activity;
	private final String account;
	private final String token;
	
	UserRankTask (RankActivity activity, String account, String token){
		this.activity = activity;
		this.account = account;
		this.token = token;
	}
	
	protected final Object doInBackground(Object... objects) {
		final ContentValues postData = new ContentValues();
		postData.put("gameName", "HitBubble");
		return ApiRequest.request("userScoreRank", account, token, postData);
	}
	
	protected final void onPostExecute(Object obj) {
		activity.dismissLoading();
		final JSONObject json = (JSONObject) obj;
		try {
			if (json.getInt("code") == 0) {
				RankActivity.updateRankInfo(activity, json);
				return;
			}
		} catch (Exception e) {
		}
		activity.showTip(RankActivity.getErrorMessage(json));
	}
}
