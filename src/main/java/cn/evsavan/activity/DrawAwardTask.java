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

	DrawAwardTask(CheckinActivity checkinactivity) {
		activity = checkinactivity;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		String s = AppManager.getInstance(activity).getUserInfo().getAccount();
		String s1 = AppManager.getInstance(activity).getUserInfo().getPassword();
		return ApiClient.request("checkinAward", s, s1);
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
					CheckinActivity.showAwords(activity);
					ServiceLauncher.requestBalanceUpdate(activity);
					new CheckinTask(activity).execute();
					return;
				}
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		activity.endStatistics(code);
		activity.showToast(PhoneUtil.getErrorMessage(jsonobject));
	}

	@Override
	protected final void onPreExecute() {
		activity.showProgress("", "正在抽奖...", true, false);
	}
}
