/*
 * Submits a prepaid card recharge in the background. It sends the card type, the phone, the card
 * number and password with spaces removed, and the amount. On the main thread, code "0" starts a
 * service-mode query, closes the activity and shows a pending message. Any other result shows the
 * server message. The statistic is always recorded.
 */
package cn.evsavan.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

final class RechargeCardSubmitTask extends AsyncTask {

    final RechargeCardActivity activity;

    RechargeCardSubmitTask(RechargeCardActivity activity) {
	this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
	String account = AppManager.getInstance(activity).getUserInfo().getAccount();
	String password = AppManager.getInstance(activity).getUserInfo().getPassword();
	// The number field is grouped with spaces for display, so the spaces are removed before
	// sending.
	String cardNo = activity.cardNumber.getText().toString()
		.replaceAll(" ", "");
	String cardPassword = activity.cardPassword.getText().toString()
		.replaceAll(" ", "");
	ContentValues contentvalues = new ContentValues();
	// cardType and money come from the activity, set when card recharge was chosen and from the
	// amount slider.
	contentvalues.put("paytype", Integer.valueOf(activity.cardType));
	contentvalues.put("phone", activity.phone);
	contentvalues.put("cardno", cardNo);
	contentvalues.put("cardpwd", cardPassword);
	contentvalues.put("money", Integer.valueOf(activity.money));
	return ApiClient.request("charge", account, password, contentvalues);
    }

    @Override
    protected final void onPostExecute(Object result) {
	JSONObject reply = (JSONObject) result;
	activity.dismissProgress();
	String message = PhoneUtil.getErrorMessage(reply);
	// "404" stays as the recorded code when the reply is null.
	String code = "404";
	if (reply != null)
	    try {
		code = reply.getString("code");
		if ("0".equals(code)) {
		    message = "正在提交充值信息，请稍后查询账户详情。";
		    // This query runs before finish, while the activity can still be used as a context.
		    ServiceLauncher.queryServiceMode(activity);
		    activity.finish();
		}
	    } catch (JSONException jsonexception) {
		jsonexception.printStackTrace();
	    }
	// This runs on every path, with the code read or the default "404".
	activity.endStatistics(code);
	activity.showToast(message);
    }
}
