/*
 * Changes the logged-in user's password. onPreExecute shows a progress dialog. doInBackground runs
 * both passwords through Rc4Util.rc4Crypt and sends them in a "changePassword" request,
 * authenticated with the account and the old password. onPostExecute reports the result code to
 * the activity's statistics and shows a toast.
 */
package cn.evsavan.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.net.ApiClient;
import cn.evsavan.net.Rc4Util;
import cn.evsavan.util.PhoneUtil;

final class ChangePasswordTask extends AsyncTask {
    final PasswordSetActivity activity;
    private final String newPassword;
    private final String oldPassword;

    ChangePasswordTask(PasswordSetActivity activity, String oldPassword, String newPassword) {
        this.activity = activity;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        String account = AppManager.getInstance(activity).getUserInfo().getAccount();
        ContentValues values = new ContentValues();
        values.put("oldpassword", Rc4Util.rc4Crypt(oldPassword, "RC4_KEY_PLACEHOLDER"));
        values.put("newpassword", Rc4Util.rc4Crypt(newPassword, "RC4_KEY_PLACEHOLDER"));
        return ApiClient.request("changePassword", account, oldPassword, values);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject reply = (JSONObject) result;
        activity.dismissProgress();
        String message = PhoneUtil.getErrorMessage(reply);
        // Stays "404" when there is no reply or its code can't be read, so endStatistics still
        // gets a code.
        String code = "404";
        if (reply != null) {
            try {
                code = reply.getString("code");
                if ("0".equals(code)) {
                    // On code "0" the stored password is replaced, a success text that includes
                    // the new password replaces the error message, and the activity is finished.
                    AppManager.getInstance(activity).getUserInfo().setPassword(newPassword);
                    message = "\u5BC6\u7801\u4FEE\u6539\u6210\u529F\uFF0C\u8BF7\u7262\u8BB0\u65B0\u5BC6\u7801:" + newPassword;
                    activity.finish();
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
