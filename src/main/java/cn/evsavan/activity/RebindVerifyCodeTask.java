package cn.evsavan.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

/**
 * Submits the phone number and the entered code to bind the phone; on success it stores the number
 * and closes the activity.
 */
final class RebindVerifyCodeTask extends AsyncTask {
    final RebindActivity activity;

    RebindVerifyCodeTask(RebindActivity rebindactivity) {
	this.activity = rebindactivity;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
	String s = AppManager.getInstance(activity).getUserInfo().getAccount();
	String s1 = AppManager.getInstance(activity).getUserInfo().getPassword();
	ContentValues contentvalues = new ContentValues();
	contentvalues.put("phone", activity.phoneNumber);
	contentvalues.put("verifyCode", activity.codeInput.getText().toString());
	return ApiClient.request("verifyCodeBind", s, s1, contentvalues);
    }

    @Override
    protected final void onPostExecute(Object obj) {
	JSONObject jsonobject = (JSONObject) obj;
	activity.dismissProgress();
	String s = PhoneUtil.getErrorMessage(jsonobject);
	// "404" stays as the recorded code when there is no response or it has no code.
	String s1 = "404";
	if (jsonobject != null)
	    try {
		String s2 = jsonobject.getString("code");
		s1 = s2;
		if ("0".equals(s1)) {
		    s = "绑定成功";
		    AppManager.getInstance(activity).getUserInfo()
			    .setPhone(activity.phoneNumber);
		    activity.finish();
		}
	    } catch (JSONException jsonexception) {
		jsonexception.printStackTrace();
	    }
	activity.endStatistics(s1);
	activity.showToast(s);
    }

    @Override
    protected final void onPreExecute() {
	activity.showProgress("", "正在提交请求...", true, false);
    }
}
