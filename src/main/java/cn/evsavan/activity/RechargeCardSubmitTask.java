package cn.evsavan.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

/**
 * Submits a card recharge. The card number and password are sent with spaces removed, and cardType
 * is sent as paytype.
 */
final class RechargeCardSubmitTask extends AsyncTask {

    final RechargeCardActivity activity;

    RechargeCardSubmitTask(RechargeCardActivity rechargecardactivity) {
	activity = rechargecardactivity;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
	String s = AppManager.getInstance(activity).getUserInfo().getAccount();
	String s1 = AppManager.getInstance(activity).getUserInfo().getPassword();
	String s2 = activity.cardNumber.getText().toString()
		.replaceAll(" ", "");
	String s3 = activity.cardPassword.getText().toString()
		.replaceAll(" ", "");
	ContentValues contentvalues = new ContentValues();
	contentvalues.put("paytype", Integer.valueOf(activity.cardType));
	contentvalues.put("phone", activity.phone);
	contentvalues.put("cardno", s2);
	contentvalues.put("cardpwd", s3);
	contentvalues.put("money", Integer.valueOf(activity.money));
	return ApiClient.request("charge", s, s1, contentvalues);
    }

    @Override
    protected final void onPostExecute(Object obj) {
	JSONObject jsonobject = (JSONObject) obj;
	activity.dismissProgress();
	String s = PhoneUtil.getErrorMessage(jsonobject);
	// "404" is recorded when the response is null or has no code.
	String s1 = "404";
	if (jsonobject != null)
	    try {
		s1 = jsonobject.getString("code");
		// On code 0 a service-mode query starts and the activity finishes, but the statistics and
		// toast below still run.
		if ("0".equals(s1)) {
		    s = "正在提交充值信息，请稍后查询账户详情。";
		    ServiceLauncher.queryServiceMode(activity);
		    activity.finish();
		}
	    } catch (JSONException jsonexception) {
		jsonexception.printStackTrace();
	    }
	activity.endStatistics(s1);
	activity.showToast(s);
    }
}
