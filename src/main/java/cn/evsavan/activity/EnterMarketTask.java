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

	EnterMarketTask(TaoMarketActivity taomarketactivity, int amount) {
		activity = taomarketactivity;
		money = amount;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		String s = AppManager.getInstance(activity).getUserInfo().getAccount();
		String s1 = AppManager.getInstance(activity).getUserInfo().getPassword();
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("money", Integer.valueOf(money));
		return ApiClient.request("enterMarket", s, s1, contentvalues);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		JSONObject jsonobject = (JSONObject) obj;
		activity.dismissProgress();
		String code = "404";
		try {
			if (jsonobject != null) {
				code = jsonobject.getString("code");
				if ("0".equals(code)) {
					activity.endStatistics(code);
					activity.showMarket(new MarketState(jsonobject));
					ServiceLauncher.requestBalanceUpdate(activity);
					return;
				}
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		activity.endStatistics(code);
		activity.showToast(PhoneUtil.getErrorMessage(jsonobject));
	}
}
