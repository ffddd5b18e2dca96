/*
 * Fetches the bubble game's prices through the queryGameBubble API off the UI thread. It then
 * hides the loading indicator and opens the price dialog on code 0, or shows the error tip for any
 * other code, a null response or a missing code.
 */
package com.ixrozo.bubble.activity;

import android.os.AsyncTask;

import com.ixrozo.bubble.net.ApiRequest;

import org.json.JSONObject;

final class QueryGameTask extends AsyncTask<Object, Object, Object> {
	final MainActivity activity;
	
	QueryGameTask (MainActivity activity){
		this.activity = activity;
	}
	
	protected final Object doInBackground(Object... objects) {
		return ApiRequest.request("queryGameBubble", activity.account, activity.password);
	}

	protected final void onPostExecute(Object obj) {
		activity.dismissLoading();
		final JSONObject json = (JSONObject) obj;
		try {
			if (json.getInt("code") == 0) {
				MainActivity.showPriceDialog(activity, json);
				return;
			}
		} catch (Exception e) {
		}
		activity.showTip(MainActivity.getErrorMessage(json));
	}
}
