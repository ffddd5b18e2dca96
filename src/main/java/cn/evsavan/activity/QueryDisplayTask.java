/*
 * Fetches the current display-number offer and stores its goods code and price on
 * DisplayCallActivity. The last showSeq sent and the raw reply are cached in app info. The offer's
 * price is then written into the price prompt.
 */
package cn.evsavan.activity;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

import org.json.JSONObject;

final class QueryDisplayTask extends AsyncTask {
	final DisplayCallActivity activity;
	
	QueryDisplayTask(DisplayCallActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		String account = AppManager.getInstance(activity).getUserInfo().getAccount();
		String password = AppManager.getInstance(activity).getUserInfo().getPassword();
		String showseq = AppManager.getInstance(activity).getAppInfo().getValue("showseq_displey");
		// Without a stored sequence, "0" is sent.
		if (showseq == null) {
			showseq = "0";
		}
		
		ContentValues values = new ContentValues();
		values.put("showSeq", showseq);
		return ApiClient.request("queryDisplayGoods", account, password, values);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject reply = (JSONObject) result;
		if (reply != null) {
			try {
				int code = reply.getInt("code");
				// Only code 0 changes anything. A null reply or any other code leaves the activity
				// and cache as they were.
				if (code == 0) {
					activity.goodsCode = reply.getString("goodsCode");
					// price arrives as a string and is parsed. A bad value throws into the catch
					// below, and goodsCode has already been set by then.
					activity.price = Double.parseDouble(reply.getString("price"));
					String showseq = reply.getString("showSeq");
					// The new showSeq is saved so the next query sends it.
					AppManager.getInstance(activity).getAppInfo().putValue("showseq_displey", showseq);
					AppManager.getInstance(activity).getAppInfo().putValue("displaygoods", reply.toString());
					activity.priceView.setText(Html.fromHtml(String.format(activity.getResources().getString(R.string.show_prompt), PhoneUtil.formatNumberNoDecimal(activity.price))));
					activity.refreshBalance();
				}
			} catch (Exception e) {
				Log.e("DisplayCallActivity", "query exception:" + e.toString());
			}
		}
	}
}
