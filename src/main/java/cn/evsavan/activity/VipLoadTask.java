/*
 * Fetches the VIP goods offer in the background. The request carries the last stored "showseq_vip"
 * value, or "0" when none is stored yet. A code 0 reply fills the activity's goodsCode and price,
 * stores the reply's showSeq and the whole reply as "vipgoods", then refreshes the screen. Any
 * other reply is ignored.
 */
package cn.evsavan.activity;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.net.ApiClient;
import cn.evsavan.prefs.AppInfo;

/**
 * Loads the VIP goods (code and price), keeps the answer as "vipgoods" for the next start and
 * updates the screen.
 */
final class VipLoadTask extends AsyncTask {
	final VipActivity activity;

	VipLoadTask(VipActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		String account = AppManager.getInstance(activity).getUserInfo().getAccount();
		String password = AppManager.getInstance(activity).getUserInfo().getPassword();
		String showseq = AppManager.getInstance(activity).getAppInfo().getValue("showseq_vip");
		if (showseq == null) {
			showseq = "0";
		}
		ContentValues values = new ContentValues();
		values.put("showSeq", showseq);
		return ApiClient.request("queryVipGoods", account, password, values);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject reply = (JSONObject) result;
		if (reply != null) {
			try {
				// A non-zero code leaves the screen and storage untouched, with no message.
				if (reply.getInt("code") == 0) {
					activity.goodsCode = reply.getString("goodsCode");
					// The price arrives as a string. If parsing throws, goodsCode is already set
					// but nothing is stored and the views are not refreshed.
					activity.price = Double.parseDouble(reply.getString("price"));
					AppInfo appInfo = AppManager.getInstance(activity).getAppInfo();
					appInfo.putValue("showseq_vip", reply.getString("showSeq"));
					appInfo.putValue("vipgoods", reply.toString());
					activity.refreshViews();
				}
			} catch (Exception e) {
				Log.e("VipActivity", "query exception:" + e.toString());
			}
		}
	}
}
