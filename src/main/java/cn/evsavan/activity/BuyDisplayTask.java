/*
 * Buys the display-number goods chosen by DisplayCallActivity and reports the result with toasts.
 * The result code is also passed to endStatistics. Balance refresh runs only on success.
 */
package cn.evsavan.activity;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import cn.evsavan.core.AppManager;
import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class BuyDisplayTask extends AsyncTask {
	final DisplayCallActivity activity;
	
	BuyDisplayTask(DisplayCallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object[] params) {
		String account = AppManager.getInstance(activity).getUserInfo().getAccount();
		String secret = AppManager.getInstance(activity).getUserInfo().getPassword();
		ContentValues values = new ContentValues();
		values.put("goodsCode", activity.goodsCode);
		// buyNum is sent empty; only the goods code picked by the activity varies.
		values.put("buyNum", "");
		return ApiClient.request("payGoods", account, secret, values);
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		JSONObject reply = (JSONObject) result;
		activity.dismissProgress();
		// The fallback toast comes from the error helper. "404" stays as the code when the reply
		// is null or its code cannot be read.
		String toast = PhoneUtil.getErrorMessage(reply);
		String code = "404";
		if (reply != null) {
			try {
				code = reply.getString("code");
				if ("0".equals(code)) {
					toast = "开通去电显号成功";
					// This asks for a fresh balance from the service and also redraws the balance
					// shown now.
					ServiceLauncher.requestBalanceUpdate(activity);
					activity.refreshBalance();
				} else {
					// On a non-zero code, this toast is shown and then the error-helper toast
					// below, so two toasts appear.
					activity.showToast("请求失败，请稍后重试");
				}
			} catch (JSONException e) {
				Log.e("DisplayCallActivity", "buy result exception:" + e.toString()); 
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
