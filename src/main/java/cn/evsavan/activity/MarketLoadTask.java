/*
 * Requests queryMarket with the stored credentials off the UI thread. It then dismisses the
 * progress dialog and, on code 0, shows the parsed MarketState. A null reply, another code or a
 * JSON error, including one thrown by MarketState's getInt fields, ends in a toast from
 * getErrorMessage.
 */
package cn.evsavan.activity;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

/**
 * Loads the market (trend and the user's state) and shows it.
 */
final class MarketLoadTask extends AsyncTask {
	final TaoMarketActivity activity;

	MarketLoadTask(TaoMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		String account = AppManager.getInstance(activity).getUserInfo().getAccount();
		String password = AppManager.getInstance(activity).getUserInfo().getPassword();
		return ApiClient.request("queryMarket", account, password);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject reply = (JSONObject) result;
		activity.dismissProgress();
		try {
			if (reply != null && reply.getInt("code") == 0) {
				activity.showMarket(new MarketState(reply));
				return;
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		activity.showToast(PhoneUtil.getErrorMessage(reply));
	}
}
