/*
 * Asks the server to take everything out of the market for the stored account. The progress dialog
 * is dismissed before the reply is checked, whatever the outcome. A code 0 reply is turned into a
 * MarketState applied to the screen, followed by a balance refresh. Any other reply shows the
 * server's error message.
 */
package cn.evsavan.activity;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

/**
 * Takes everything out of the market; a code 0 reply carries the new market state.
 */
final class WithdrawTask extends AsyncTask {
	final TaoMarketActivity activity;

	WithdrawTask(TaoMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		String account = AppManager.getInstance(activity).getUserInfo().getAccount();
		String password = AppManager.getInstance(activity).getUserInfo().getPassword();
		return ApiClient.request("takeOutMarket", account, password);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject reply = (JSONObject) result;
		activity.dismissProgress();
		try {
			// A reply without "code" throws here and falls through to the error toast, just as a
			// null reply does.
			if (reply != null && reply.getInt("code") == 0) {
				activity.applyState(new MarketState(reply));
				ServiceLauncher.requestBalanceUpdate(activity);
				// Return so the success path skips the error toast.
				return;
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		activity.showToast(PhoneUtil.getErrorMessage(reply));
	}
}
