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

	MarketLoadTask(TaoMarketActivity taomarketactivity) {
		activity = taomarketactivity;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		String s = AppManager.getInstance(activity).getUserInfo().getAccount();
		String s1 = AppManager.getInstance(activity).getUserInfo().getPassword();
		return ApiClient.request("queryMarket", s, s1);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		JSONObject jsonobject = (JSONObject) obj;
		activity.dismissProgress();
		try {
			if (jsonobject != null && jsonobject.getInt("code") == 0) {
				activity.showMarket(new MarketState(jsonobject));
				return;
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		activity.showToast(PhoneUtil.getErrorMessage(jsonobject));
	}
}
