package cn.evsavan.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

/**
 * Asks the server to send a verification SMS to phoneNumber; code 0 enables code entry and starts
 * the resend countdown.
 */
final class RebindSmsTask extends AsyncTask {
    final RebindActivity activity;

    RebindSmsTask(RebindActivity rebindactivity) {
	this.activity = rebindactivity;
    }

    @Override
    protected final Object doInBackground(Object[] aobj) {
	String s = AppManager.getInstance(activity).getUserInfo().getAccount();
	String s1 = AppManager.getInstance(activity).getUserInfo().getPassword();
	ContentValues contentvalues = new ContentValues();
	contentvalues.put("phone", activity.phoneNumber);
	return ApiClient.request("smsBind", s, s1, contentvalues);
    }

    @Override
    protected final void onPostExecute(Object obj) {
	JSONObject jsonobject = (JSONObject) obj;
	activity.dismissProgress();
	String s = PhoneUtil.getErrorMessage(jsonobject);
	// bool is true only for code 0; any other code, a null response or a JSON error shows the
	// server's error message instead.
	boolean bool = false;
	if (jsonobject != null)
	    try {
		int i = jsonobject.getInt("code");
		bool = false;
		if (i == 0) {
		    activity.showToast("请求提交成功，请注意接收短信");
		    activity.sendCodeButton.setEnabled(false);
		    activity.codeInput.setEnabled(true);
		    activity.submitButton.setEnabled(true);
		    activity.codeInput.requestFocus();
		    activity.handler.post(activity.countdownTask);
		    bool = true;
		}
	    } catch (JSONException jsonexception) {
		jsonexception.printStackTrace();
		bool = false;
	    }
	if (!bool)
	    activity.showToast(s);
    }

    @Override
    protected final void onPreExecute() {
	activity.showProgress("", "正在提交请求...", true, false);
    }
}
