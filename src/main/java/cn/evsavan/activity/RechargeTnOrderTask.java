/*
 * Requests a "tn" value for pay type 219 for the activity's phone and amount. On code 0 with a tn
 * of at least two characters, it calls payWithTn. Every other result records the code and shows a
 * message.
 */
package cn.evsavan.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

final class RechargeTnOrderTask extends AsyncTask {
    final RechargeActivity activity;

    RechargeTnOrderTask(RechargeActivity activity) {
	this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
	String account = AppManager.getInstance(activity).getUserInfo().getAccount();
	String password = AppManager.getInstance(activity).getUserInfo().getPassword();
	ContentValues contentvalues = new ContentValues();
	// The card fields are sent as 0, as for the other order request.
	contentvalues.put("paytype", Integer.valueOf(219));
	contentvalues.put("phone", activity.phone);
	contentvalues.put("cardno", Integer.valueOf(0));
	contentvalues.put("cardpwd", Integer.valueOf(0));
	contentvalues.put("money", Integer.valueOf(activity.money));
	return ApiClient.request("charge", account, password, contentvalues);
    }

    @Override
    protected final void onPostExecute(Object result) {
	JSONObject reply = (JSONObject) result;
	activity.dismissProgress();
	// 404 stays when the reply is null or its code can't be read.
	int code = 404;
	boolean started = false;
	String message = PhoneUtil.getErrorMessage(reply);
	if (reply != null)
	    try {
		code = reply.getInt("code");
		started = false;
		if (code == 0) {
		    String tn = reply.getString("tn");
		    // A null, empty or one-character tn gives "无效的订单(...)" with the value and does not
		    // start payment.
		    if (tn != null && tn.length() > 1) {
			started = true;
			activity.payWithTn(tn);
		    } else {
			started = false;
			message = (new StringBuilder("无效的订单(")).append(tn).append(")")
				.toString();
		    }
		}
	    } catch (JSONException jsonexception) {
		jsonexception.printStackTrace();
		started = false;
	    }
	// On a successful start, neither the statistic nor a toast is handled here.
	if (!started) {
	    activity.endStatistics(String.valueOf(code));
	    activity.showToast(message);
	}
    }

    @Override
    protected final void onPreExecute() {
	activity.showProgress("", "正在提交请求...", true, false);
    }
}
