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

	CheckinTask(CheckinActivity checkinactivity) {
		activity = checkinactivity;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		String s = AppManager.getInstance(activity).getUserInfo().getAccount();
		String s1 = AppManager.getInstance(activity).getUserInfo().getPassword();
		return ApiClient.request("checkin", s, s1);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		JSONObject jsonobject = (JSONObject) obj;
		activity.dismissProgress();
		try {
			if (jsonobject != null && jsonobject.getInt("code") == 0) {
				JSONArray list = jsonobject.getJSONArray("list");
				activity.checkinList = list;
				activity.adapter.notifyDataSetChanged();
				CheckinActivity.saveCheckinTimeIfAllDrawn(activity, list);
				return;
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		activity.showToast(PhoneUtil.getErrorMessage(jsonobject));
	}

	@Override
	protected final void onPreExecute() {
		activity.showProgress("", "正在签到...", true, false);
	}
}
