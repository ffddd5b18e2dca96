package cn.evsavan.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

/**
 * Creates a charge order with paytype 31 and the chosen money, with the card fields sent as 0. A
 * valid orderId goes to payWithOrder.
 */
final class RechargeOrderTask extends AsyncTask {
    final RechargeActivity activity;

    RechargeOrderTask(RechargeActivity rechargeactivity) {
	this.activity = rechargeactivity;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
	String s = AppManager.getInstance(activity).getUserInfo().getAccount();
	String s1 = AppManager.getInstance(activity).getUserInfo().getPassword();
	ContentValues contentvalues = new ContentValues();
	contentvalues.put("paytype", Integer.valueOf(31));
	contentvalues.put("phone", activity.phone);
	contentvalues.put("cardno", Integer.valueOf(0));
	contentvalues.put("cardpwd", Integer.valueOf(0));
	contentvalues.put("money", Integer.valueOf(activity.money));
	return ApiClient.request("charge", s, s1, contentvalues);
    }

    @Override
    protected final void onPostExecute(Object obj) {
	JSONObject jsonobject = (JSONObject) obj;
	activity.dismissProgress();
	int i = 404;
	boolean flag = false;
	String s = PhoneUtil.getErrorMessage(jsonobject);
	if (jsonobject != null)
	    try {
		i = jsonobject.getInt("code");
		flag = false;
		if (i == 0) {
		    String s1 = jsonobject.getString("orderId");
		    // An orderId of one character or less counts as invalid and is echoed in the error
		    // message.
		    if (s1 != null && s1.length() > 1) {
			flag = true;
			activity.payWithOrder(s1);
		    } else {
			flag = false;
			s = (new StringBuilder("无效的订单(")).append(s1).append(")")
				.toString();
		    }
		}
	    } catch (JSONException jsonexception) {
		jsonexception.printStackTrace();
		flag = false;
	    }
	// On any failure the numeric code is recorded before the toast; it is 404 when no response
	// arrived.
	if (!flag) {
	    activity.endStatistics((new StringBuilder(String.valueOf(i)))
		    .toString());
	    activity.showToast(s);
	}
    }

    @Override
    protected final void onPreExecute() {
	activity.showProgress("", "正在提交请求...", true, false);
    }
}
