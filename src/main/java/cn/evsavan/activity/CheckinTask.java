/*
 * Runs the check-in request for CheckinActivity off the UI thread, using the stored account and
 * password. On a code 0 reply, the "list" array replaces activity.checkinList, the adapter redraws
 * and saveCheckinTimeIfAllDrawn receives the same list. A null reply, another code or a JSON error
 * falls through to a toast built by getErrorMessage.
 */
package cn.evsavan.activity;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

/**
 * Checks in for today and loads the seven-day list {awordsStatus, awords} into activity.checkinList.
 */
final class CheckinTask extends AsyncTask {
	final CheckinActivity activity;

	CheckinTask(CheckinActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		String account = AppManager.getInstance(activity).getUserInfo().getAccount();
		String password = AppManager.getInstance(activity).getUserInfo().getPassword();
		return ApiClient.request("checkin", account, password);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject reply = (JSONObject) result;
		activity.dismissProgress();
		try {
			if (reply != null && reply.getInt("code") == 0) {
				JSONArray list = reply.getJSONArray("list");
				activity.checkinList = list;
				activity.adapter.notifyDataSetChanged();
				CheckinActivity.saveCheckinTimeIfAllDrawn(activity, list);
				// Returning here skips the error toast below, which is meant only for failed or
				// unreadable replies.
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.showToast(PhoneUtil.getErrorMessage(reply));
	}

	@Override
	protected final void onPreExecute() {
		activity.showProgress("", "正在签到...", true, false);
	}
}
