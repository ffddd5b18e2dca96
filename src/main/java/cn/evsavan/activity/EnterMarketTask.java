/*
 * Posts enterMarket with the amount given at construction and the stored credentials, then passes
 * the reply code to endStatistics. A code "0" reply is parsed into a MarketState and shown, and a
 * balance update is requested because coins moved into the market. Any other outcome shows the
 * error toast.
 */
package cn.evsavan.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

/**
 * Puts money (淘币) into the market; a code 0 reply carries the new market state.
 */
final class EnterMarketTask extends AsyncTask {
	final TaoMarketActivity activity;
	private final int money;

	EnterMarketTask(TaoMarketActivity activity, int amount) {
		this.activity = activity;
		money = amount;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		String account = AppManager.getInstance(activity).getUserInfo().getAccount();
		String password = AppManager.getInstance(activity).getUserInfo().getPassword();
		ContentValues values = new ContentValues();
		// The amount goes as an Integer under "money", exactly as it was passed to the
		// constructor.
		values.put("money", Integer.valueOf(money));
		return ApiClient.request("enterMarket", account, password, values);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject reply = (JSONObject) result;
		activity.dismissProgress();
		String code = "404";
		try {
			if (reply != null) {
				code = reply.getString("code");
				if ("0".equals(code)) {
					activity.endStatistics(code);
					// MarketState reads coins and invested with getInt, so a code 0 reply lacking
					// either one lands in the catch and shows the error toast instead.
					activity.showMarket(new MarketState(reply));
					ServiceLauncher.requestBalanceUpdate(activity);
					return;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.endStatistics(code);
		activity.showToast(PhoneUtil.getErrorMessage(reply));
	}
}
