/*
 * Turns automatic renewal on or off on the server, then keeps the checkbox and local settings in
 * step with the outcome. Progress shows before the request and is dismissed when the reply
 * arrives. The network call runs in doInBackground, and the UI work runs on the main thread.
 */
package cn.evsavan.activity;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import cn.evsavan.core.AppManager;
import cn.evsavan.net.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

final class AutoBuySwitchTask extends AsyncTask {
	final DisplayCallActivity activity;
	private final boolean enable;
	
	AutoBuySwitchTask(DisplayCallActivity activity, boolean enable) {
		this.activity = activity;
		this.enable = enable;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		String account = AppManager.getInstance(activity).getUserInfo().getAccount();
		String secret = AppManager.getInstance(activity).getUserInfo().getPassword();
		ContentValues values = new ContentValues();
		// The flag is sent as "y" or "n" under "gtype".
		values.put("gtype", enable ? "y" : "n");
		return ApiClient.request("autoDisplaySwitch", account, secret, values);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject reply = (JSONObject) result;
		activity.dismissProgress();
		try {
			if (reply != null) {
				int code = reply.getInt("code");
				if (code == 0) {
					String toast = enable ? "自动续费已开启" : "自动续费已关闭";
					activity.showToast(toast);
					// The setting is saved only after the server confirms with code 0, so local
					// state never runs ahead of the server.
					AppManager.getInstance(activity).getSettings().setAutoBuy(enable);
					activity.checkBox.setChecked(enable);
				} else {
					activity.showToast("请求失败，请稍后重试");
					// A non-zero code or a null reply resets the checkbox to the opposite of the
					// requested state. A JSONException leaves it untouched and only logs.
					activity.checkBox.setChecked(!enable);
				}
			} else {
				activity.checkBox.setChecked(!enable);
			}
		} catch (JSONException e) {
			Log.e("DisplayCallActivity", "auto buy tag exception:" + e.toString());
		}
	}
	
	@Override
	protected final void onPreExecute() {
		activity.showProgress("", "正在提交请求...", true, false);
	}
}
