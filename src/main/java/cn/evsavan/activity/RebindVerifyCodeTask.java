/*
 * Sends the entered phone number and verification code to bind the phone. On code "0" it saves the
 * phone in the stored user info, closes the activity and shows a success message. The statistic
 * and a toast are recorded on every path.
 */
package cn.evsavan.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

final class RebindVerifyCodeTask extends AsyncTask {
    final RebindActivity activity;

    RebindVerifyCodeTask(RebindActivity activity) {
	this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
	String account = AppManager.getInstance(activity).getUserInfo().getAccount();
	String password = AppManager.getInstance(activity).getUserInfo().getPassword();
	ContentValues contentvalues = new ContentValues();
	contentvalues.put("phone", activity.phoneNumber);
	// The code is sent as typed, with no trimming.
	contentvalues.put("verifyCode", activity.codeInput.getText().toString());
	return ApiClient.request("verifyCodeBind", account, password, contentvalues);
    }

    @Override
    protected final void onPostExecute(Object result) {
	JSONObject reply = (JSONObject) result;
	activity.dismissProgress();
	String message = PhoneUtil.getErrorMessage(reply);
	// "404" is the code recorded when the reply is null.
	String code = "404";
	if (reply != null)
	    try {
		code = reply.getString("code");
		// The code is compared as a string, so only "0" counts as success. On a JSON error, code
		// keeps "404" or the value already read.
		if ("0".equals(code)) {
		    message = "绑定成功";
		    AppManager.getInstance(activity).getUserInfo()
			    .setPhone(activity.phoneNumber);
		    activity.finish();
		}
	    } catch (JSONException jsonexception) {
		jsonexception.printStackTrace();
	    }
	// This runs after a success as well, with code "0", even though finish has been called.
	activity.endStatistics(code);
	activity.showToast(message);
    }

    @Override
    protected final void onPreExecute() {
	activity.showProgress("", "正在提交请求...", true, false);
    }
}
