/*
 * Asks the server to send a rebind SMS code to the activity's phoneNumber. A progress dialog is
 * shown first and closed when the reply arrives. On code 0 the code input and submit button are
 * enabled, the send button is disabled and the countdown starts, which enables the send button
 * again after sixty ticks.
 */
package cn.evsavan.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

final class RebindSmsTask extends AsyncTask {
    final RebindActivity activity;

    RebindSmsTask(RebindActivity activity) {
	this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
	String account = AppManager.getInstance(activity).getUserInfo().getAccount();
	String password = AppManager.getInstance(activity).getUserInfo().getPassword();
	ContentValues contentvalues = new ContentValues();
	// phoneNumber is the spaces-stripped value kept by the phone watcher.
	contentvalues.put("phone", activity.phoneNumber);
	return ApiClient.request("smsBind", account, password, contentvalues);
    }

    @Override
    protected final void onPostExecute(Object result) {
	JSONObject reply = (JSONObject) result;
	activity.dismissProgress();
	// The message is read before the null check so that it can be shown for any failure.
	String message = PhoneUtil.getErrorMessage(reply);
	// sent is true only for code 0; any other code, a null response or a JSON error shows the
	// server's error message instead.
	boolean sent = false;
	if (reply != null)
	    try {
		int code = reply.getInt("code");
		sent = false;
		if (code == 0) {
		    activity.showToast("请求提交成功，请注意接收短信");
		    activity.sendCodeButton.setEnabled(false);
		    activity.codeInput.setEnabled(true);
		    activity.submitButton.setEnabled(true);
		    activity.codeInput.requestFocus();
		    // The countdown begins on the activity's handler, and its own run keeps reposting it
		    // each second.
		    activity.handler.post(activity.countdownTask);
		    sent = true;
		}
	    } catch (JSONException jsonexception) {
		jsonexception.printStackTrace();
		sent = false;
	    }
	if (!sent)
	    activity.showToast(message);
    }

    @Override
    protected final void onPreExecute() {
	// The progress dialog is closed in onPostExecute on every path.
	activity.showProgress("", "正在提交请求...", true, false);
    }
}
