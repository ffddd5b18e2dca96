package cn.evsavan.activity;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

/**
 * Asks the server for the newest version. On code 0 PhoneUtil.checkUpdate compares it with the
 * installed one and offers the download ("force" makes the update compulsory); otherwise the
 * server's message is shown.
 */
final class UpdateCheckTask extends AsyncTask {
	final SettingActivity activity;

	UpdateCheckTask(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		String account = AppManager.getInstance(activity).getUserInfo().getAccount();
		String password = AppManager.getInstance(activity).getUserInfo().getPassword();
		return ApiClient.request("checkVersion", account == null ? "" : account, password == null ? "" : password);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject reply = (JSONObject) result;
		activity.dismissProgress();
		String code = "404";
		if (reply != null) {
			try {
				code = reply.getString("code");
				if ("0".equals(code)) {
					activity.endStatistics(code);
					PhoneUtil.checkUpdate(activity, reply.getString("apkUrl"), reply.getInt("versionCode"),
							reply.optString("description"), false, reply.optBoolean("force"));
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		activity.endStatistics(code);
		activity.showToast(PhoneUtil.getErrorMessage(reply));
	}

	@Override
	protected final void onPreExecute() {
		activity.showProgress("", "正在检查更新...", true, false);
	}
}
