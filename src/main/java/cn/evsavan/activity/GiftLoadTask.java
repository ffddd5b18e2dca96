/*
 * Fetches the upgrade gifts in the background and builds a List of JSONObjects from the "gifts"
 * array. It returns null on no reply, a nonzero code or any exception. In that case onPostExecute
 * leaves the current list and the adapter unchanged.
 */
package cn.evsavan.activity;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.evsavan.core.AppManager;
import cn.evsavan.net.ApiClient;

/**
 * Loads the list of upgrade gifts (one JSON object per level) into the screen's list.
 */
final class GiftLoadTask extends AsyncTask {
	final UpgradeGiftActivity activity;

	GiftLoadTask(UpgradeGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		String account = AppManager.getInstance(activity).getUserInfo().getAccount();
		String secret = AppManager.getInstance(activity).getUserInfo().getPassword();
		JSONObject reply = ApiClient.request("queryUpgradeGift", account, secret);
		if (reply == null) {
			return null;
		}
		try {
			if (reply.getInt("code") == 0) {
				JSONArray array = reply.getJSONArray("gifts");
				List gifts = new ArrayList();
				// A bad element throws, and the whole list is dropped rather than returned in
				// part.
				for (int i = 0; i < array.length(); i++) {
					gifts.add(array.getJSONObject(i));
				}
				return gifts;
			}
		} catch (Exception e) {
			Log.e("UpgradeGiftActivity", "load gifts exception:" + e.toString());
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (result != null) {
			activity.gifts = (List) result;
			activity.adapter.notifyDataSetChanged();
		}
	}
}
