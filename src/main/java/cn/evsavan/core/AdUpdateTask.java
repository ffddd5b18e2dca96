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
		
		String todate = DateUtil.formatDate(new Date(), "");
		if (todate.equals(owner.lastFetchDate)) {
			return result;
		}

		ContentValues paramval = new ContentValues();
		paramval.put("showSeq", owner.getPrefs().getInt("showSeq", 0));
		paramval.put("page", owner.page);
		String account = AppManager.getInstance(owner.context).getUserInfo().getAccount();
		String token = AppManager.getInstance(owner.context).getUserInfo().getPassword();
		JSONObject jobjson = ApiClient.request(owner.endpoint,  account, token, paramval);
		SharedPreferences.Editor editor = owner.getPrefs().edit();
		int cnt = 0;
		if (jobjson != null) {
			try {
				int ret = jobjson.getInt("code");
				if (ret == 0) {
					int showSeq = jobjson.getInt("showSeq");
					JSONArray array = jobjson.getJSONArray("list");
					if (array != null && array.length() > 0) {
						for (int x = 0; x < array.length(); x++) {
							JSONObject json = array.getJSONObject(x);
							String remark = null;
							if (!json.isNull("action")) {
								remark = json.getString("action");
							}
							String action = null;
							if (!json.isNull("page")) {
								action = json.getString("page");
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
							owner.downloadImage(downUrl, action + "" + cnt);
							editor.putString("title" + cnt, title);
							editor.putString("action" + cnt, remark);
							editor.putString("page" + cnt, action);

							cnt++;
						}

						if (cnt == array.length()) {
							editor.putInt("showSeq", showSeq);
						}

						if (cnt > 0) {
							result = new Object();
						}
					}
					owner.lastFetchDate = todate;
				}
			} catch (Exception e) {
				Log.e("UpdateADS", "parser josn exception:" + e.getMessage());
			}
		}

		if (cnt != 0) {
			editor.putInt("adCount", cnt);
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
