/*
 * Does the background half of AdLoader.fetchAds. It sends the stored showSeq and the page to the
 * endpoint, using the account and password from AppManager's user info. Each returned list item
 * has its image downloaded and its title, action and page stored under keys indexed from 0. It
 * then commits the ad count and showSeq to the owner's preferences. onPostExecute releases the
 * owner's busy flag and sends handler message 3 only when at least one ad was stored.
 */
package cn.evsavan.core;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.evsavan.net.ApiClient;
import cn.evsavan.util.DateUtil;

final class AdUpdateTask extends AsyncTask {
	final AdLoader owner;

	AdUpdateTask(AdLoader owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		Object result = null;
		
		String today = DateUtil.formatDate(new Date(), "");
		// A null result here means onPostExecute only clears busy and sends no message.
		if (today.equals(owner.lastFetchDate)) {
			return result;
		}

		ContentValues values = new ContentValues();
		values.put("showSeq", owner.getPrefs().getInt("showSeq", 0));
		values.put("page", owner.page);
		String account = AppManager.getInstance(owner.context).getUserInfo().getAccount();
		String token = AppManager.getInstance(owner.context).getUserInfo().getPassword();
		JSONObject response = ApiClient.request(owner.endpoint,  account, token, values);
		SharedPreferences.Editor editor = owner.getPrefs().edit();
		int count = 0;
		if (response != null) {
			try {
				int code = response.getInt("code");
				if (code == 0) {
					int showSeq = response.getInt("showSeq");
					JSONArray array = response.getJSONArray("list");
					if (array != null && array.length() > 0) {
						for (int x = 0; x < array.length(); x++) {
							JSONObject json = array.getJSONObject(x);
							String action = null;
							if (!json.isNull("action")) {
								action = json.getString("action");
							}
							String page = null;
							if (!json.isNull("page")) {
								page = json.getString("page");
							}
							// local ad download url
							String downUrl = null;
							if (!json.isNull("downUrl")) {
								downUrl = json.getString("downUrl");
							}
							String title = null;
							if (!json.isNull("title")) {
								title = json.getString("title");
							}
							// The download result is ignored, so an entry's text is stored even
							// when its image is missing; getBitmap then returns null or an older
							// file with that name.
							owner.downloadImage(downUrl, page + "" + count);
							editor.putString("title" + count, title);
							editor.putString("action" + count, action);
							editor.putString("page" + count, page);

							// Example: three items whose page is "home" give files home0, home1
							// and home2, keys title0 to title2, and adCount 3.
							count++;
						}

						// showSeq is saved only when the loop reached the end, because a parse
						// exception jumps past this check.
						if (count == array.length()) {
							editor.putInt("showSeq", showSeq);
						}

						if (count > 0) {
							result = new Object();
						}
					}
					// Reached when the code is 0, even with an empty list, so an empty answer
					// still suppresses further requests for the same formatted date.
					owner.lastFetchDate = today;
				}
			} catch (Exception e) {
				Log.e("UpdateADS", "parser josn exception:" + e.getMessage());
			}
		}

		// With zero items the old adCount and entries stay in place. After an exception part-way
		// through the list, adCount becomes the number of items stored before it.
		if (count != 0) {
			editor.putInt("adCount", count);
		}

		editor.commit();
		return result;
	}



	@Override
	protected final void onPostExecute(Object result) {
		owner.busy = false;
		if (result != null && owner.handler != null) {
			owner.handler.sendEmptyMessage(3);
		}
	}

}
