package cn.evsavan.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.net.ApiClient;
import cn.evsavan.prefs.UserInfo;
import cn.evsavan.util.PhoneUtil;

/**
 * Logs in with the stored account at start. On success the stored account data are refreshed;
 * when the server refuses the stored credentials the login screen is opened. Without a response
 * nothing changes.
 */
final class InitialLoginTask extends AsyncTask {
	final TaoPhoneHome activity;
	private final String account;
	private final String password;

	InitialLoginTask(TaoPhoneHome activity) {
		this.activity = activity;
		UserInfo user = AppManager.getInstance(activity).getUserInfo();
		account = user.getAccount();
		password = user.getPassword();
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return ApiClient.request("login", account, password);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject reply = (JSONObject) result;
		if (reply == null) {
			return;
		}
		try {
			if (reply.getInt("code") == 0) {
				AppManager.getInstance(activity).getUserInfo().saveAccount(activity, reply.getString("uid"), password, reply.getString("number"));
			} else {
				String message = PhoneUtil.getErrorMessage(reply);
				if (!TextUtils.isEmpty(message)) {
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				}
				Intent intent = new Intent(activity, LoginActivity.class);
				intent.putExtra("isLoginOut", true);
				activity.startActivity(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
