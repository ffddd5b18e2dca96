/*
 * Runs the VIP purchase for VipActivity as an AsyncTask. onPreExecute shows a progress dialog.
 * doInBackground posts payGoods with the stored account and password. Only when that reply's code
 * is "0" does it also query the user info, so the new VIP validity is stored before the UI thread
 * updates. onPostExecute then dismisses the progress, ends the statistics with the reply code and
 * shows a toast.
 */
package cn.evsavan.activity;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

/**
 * Buys (or renews) the VIP goods with the account's coins; on success the balance and VIP state
 * are refreshed.
 */
final class BuyVipTask extends AsyncTask {
	final VipActivity activity;

	BuyVipTask(VipActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		String account = AppManager.getInstance(activity).getUserInfo().getAccount();
		String secret = AppManager.getInstance(activity).getUserInfo().getPassword();
		ContentValues values = new ContentValues();
		values.put("goodsCode", activity.goodsCode);
		JSONObject result = ApiClient.request("payGoods", account, secret, values);
		// The screen shows the new VIP validity as soon as it is bought, so it is read here first.
		JSONObject info = result != null && "0".equals(result.optString("code")) ? ApiClient.request("queryUserInfo", account, secret) : null;
		// optInt defaults to -1, so a missing or non-numeric code leaves the stored validity as it
		// was.
		if (info != null && info.optInt("code", -1) == 0) {
			AppManager.getInstance(activity).getUserInfo().setVipValidity(info.optString("vipValid"));
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject reply = (JSONObject) result;
		activity.dismissProgress();
		String toast = PhoneUtil.getErrorMessage(reply);
		// "404" is what endStatistics gets when there is no reply or getString throws, so it
		// always receives a code.
		String code = "404";
		if (reply != null) {
			try {
				code = reply.getString("code");
				if ("0".equals(code)) {
					// isVip is read before refreshViews runs, and it chooses between the renewal
					// message and the first-purchase message.
					toast = activity.isVip ? "VIP会员续费成功" : "开通VIP会员成功";
					ServiceLauncher.requestBalanceUpdate(activity);
					activity.refreshViews();
				}
			} catch (JSONException e) {
				Log.e("VipActivity", "buy result exception:" + e.toString());
			}
		}
		activity.endStatistics(code);
		activity.showToast(toast);
	}

	@Override
	protected final void onPreExecute() {
		activity.showProgress("", "正在提交请求...", true, false);
	}
}
