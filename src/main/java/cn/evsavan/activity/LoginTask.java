/*
 * Logs in with the given account and password, with a progress dialog covering the background
 * "login" request. On code 0 it saves the uid, password and number from the reply, continues
 * navigation and requests balance and rp updates. Otherwise it toasts the server's error text or a
 * fixed fallback string.
 */
package cn.evsavan.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;
import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

final class LoginTask extends AsyncTask {
    final LoginActivity activity;
    private final String account;
    private final String password;

    LoginTask(LoginActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return ApiClient.request("login", account, password);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject reply = (JSONObject) result;
        activity.dismissProgress();
        String message = null;
        try {
            if (reply != null && reply.getInt("code") == 0) {
                AppManager.getInstance(activity).getUserInfo().saveAccount(activity, reply.getString("uid"), password, reply.getString("number"));

                // A logged-out user returns by closing every activity except TaoPhoneHome.
                // Otherwise the task broadcasts action_show_guides, which HomeFragmentReceiver
                // handles, opens home and closes the login screen.
                if (activity.loggedOut) {
                    LoginActivity.finishActivitiesExcept(new Class[]{TaoPhoneHome.class});
                } else {
                    activity.sendBroadcast(new Intent("action_show_guides"));
                    ServiceLauncher.openActivity(activity, TaoPhoneHome.class);
                    activity.finish();
                }
                ServiceLauncher.requestBalanceUpdate(activity);
                ServiceLauncher.requestRpUpdate(activity);
            } else {
                // getErrorMessage can receive a null reply here; an empty result falls back to
                // R.string.regist_fail.
                message = PhoneUtil.getErrorMessage(reply);
                if (TextUtils.isEmpty(message)) {
                    activity.showToast(R.string.regist_fail);
                } else {
                    activity.showToast(message);
                }
            }
        }
        catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute() {
        activity.showProgress("", "\u6B63\u5728\u767B\u5F55...", true, false);
    }
}
