/*
 * Requests password recovery for the phone number the activity holds. A progress dialog is shown,
 * a "findPassword" request carries that number, and the result code and a toast are reported back
 * to the activity.
 */
package cn.evsavan.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

final class FindPasswordTask extends AsyncTask {
    final PasswordFindActivity activity;

    FindPasswordTask(PasswordFindActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        String account = AppManager.getInstance(activity).getUserInfo().getAccount();
        String password = AppManager.getInstance(activity).getUserInfo().getPassword();
        ContentValues values = new ContentValues();
        values.put("phone", activity.phoneNumber);
        // A null stored account or password is sent as an empty string.
        return ApiClient.request("findPassword", account == null ? "" : account, password == null ? "" : password, values);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject reply = (JSONObject) result;
        activity.dismissProgress();
        String message = PhoneUtil.getErrorMessage(reply);
        // Kept as "404" when the reply is null or has no readable code, so endStatistics always
        // gets a value.
        String code = "404";
        if (reply != null) {
            try {
                code = reply.getString("code");
                if ("0".equals(code)) {
                    // On code "0" a fixed success text replaces the server's error message.
                    message = "\u8BF7\u6C42\u63D0\u4EA4\u6210\u529F\uFF0C\u8BF7\u6CE8\u610F\u63A5\u6536\u77ED\u4FE1";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        activity.endStatistics(code);
        activity.showToast(message);
    }

    @Override
    protected final void onPreExecute() {
        activity.showProgress("", "\u6B63\u5728\u63D0\u4EA4\u8BF7\u6C42...", true, false);
    }
}
