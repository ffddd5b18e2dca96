/*
 * Sends the checkinAward request in the background, then ends the statistics with the reply code
 * on the UI thread. A code "0" reply shows the awards, requests a balance update and starts a
 * fresh CheckinTask so the list reflects the drawn award. Any other outcome shows a toast from
 * getErrorMessage. "404" is reported when there is no reply or no readable code.
 */
package cn.evsavan.activity;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

/**
 * Draws today's check-in award. On success the awards of the clicked day (activity.awords) are
 * shown, the balance is refreshed and the list is loaded again.
 */
final class DrawAwardTask extends AsyncTask {
	final CheckinActivity activity;

	DrawAwardTask(CheckinActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		String account = AppManager.getInstance(activity).getUserInfo().getAccount();
		String password = AppManager.getInstance(activity).getUserInfo().getPassword();
		return ApiClient.request("checkinAward", account, password);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject reply = (JSONObject) result;
		activity.dismissProgress();
		String code = "404";
		try {
			if (reply != null) {
				code = reply.getString("code");
				if ("0".equals(code)) {
					activity.endStatistics(code);
					CheckinActivity.showAwords(activity);
					ServiceLauncher.requestBalanceUpdate(activity);
					// The reload shows its own progress dialog, which is why this task dismisses
					// its own dialog first.
					new CheckinTask(activity).execute();
					return;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.endStatistics(code);
		activity.showToast(PhoneUtil.getErrorMessage(reply));
	}

	@Override
	protected final void onPreExecute() {
		activity.showProgress("", "正在抽奖...", true, false);
	}
}
