/*
 * Buys a goods item off the UI thread by sending the goods code to the payGoods API with the
 * activity's account and password. Back on the UI thread it hides the loading indicator, then
 * either sends a socket action and shows a tip on code 0, or shows the error text built from the
 * response.
 */
package com.ixrozo.bubble.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.ixrozo.bubble.net.ApiRequest;

import org.json.JSONObject;

final class PayGoodsTask extends AsyncTask<Object, Object, Object> {
	final MainActivity activity;
	private final String goodsCode;
	
	PayGoodsTask (MainActivity activity, String goodsCode){
		this.activity = activity;
		this.goodsCode = goodsCode;
	}
	
	protected final Object doInBackground(Object... objects) {
		ContentValues postData = new ContentValues();
		postData.put("goodsCode", goodsCode);
		return ApiRequest.request("payGoods", activity.account, activity.password, postData);
	}

	protected final void onPostExecute(Object obj) {
		activity.dismissLoading();
		final JSONObject json = (JSONObject) obj;
		try {
			if (json.getInt("code") == 0) {
				activity.gameData.sendAction("");
				activity.showTip("");
				return;
			}
		} catch (Exception e) {
		}
		activity.showTip(MainActivity.getErrorMessage(json));
	}
}
