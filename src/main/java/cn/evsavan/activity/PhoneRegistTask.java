package cn.evsavan.activity;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

/**
 * Asks the server to register the phone number. The server answers by SMS with the new account
 * and password; on code 0 the screen starts listening for that SMS (the progress stays up until it
 * arrives or the wait times out).
 */
final class PhoneRegistTask extends AsyncTask {
	final RegistDialog activity;
	private final String number;

	PhoneRegistTask(RegistDialog activity, String number) {
		this.activity = activity;
		this.number = number;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		ContentValues values = new ContentValues();
		values.put("phone", number);
		return ApiClient.request("regist", "", "", values);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject reply = (JSONObject) result;
		try {
			if (reply != null && reply.getInt("code") == 0) {
				activity.step = 1;
				activity.registerSmsListeners();
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.dismissProgress();
		activity.progressView.setVisibility(View.GONE);
		activity.showToast(PhoneUtil.getErrorMessage(reply));
	}

	@Override
	protected final void onPreExecute() {
		activity.progressView.setVisibility(View.VISIBLE);
		activity.showProgress("", "正在提交请求...", true, false);
	}
}
