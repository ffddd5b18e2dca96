package cn.evsavan.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.R;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

/**
 * Completes the registration with the account and password received by SMS: logs in with them
 * and, on code 0, shows them to the user.
 */
final class RegisterTask extends AsyncTask {
	final RegistDialog activity;
	private final String account;
	private final String password;

	RegisterTask(RegistDialog activity, String account, String password) {
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return ApiClient.request("login", account, password);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject reply = (JSONObject) result;
		activity.dismissProgress();
		try {
			if (reply != null && reply.getInt("code") == 0) {
				activity.showRegistSuccess(account, password);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Failed: a new submit may start over.
		activity.step = 0;
		activity.progressView.setVisibility(View.GONE);
		String message = PhoneUtil.getErrorMessage(reply);
		if (TextUtils.isEmpty(message)) {
			activity.showToast(R.string.regist_fail);
		} else {
			activity.showToast(message);
		}
	}

	@Override
	protected final void onPreExecute() {
		// No further SMS is taken while the account is being confirmed.
		activity.step = 2;
		activity.showProgress("", "正在注册...", true, false);
	}
}
