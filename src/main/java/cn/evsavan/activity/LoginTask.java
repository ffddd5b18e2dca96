package cn.evsavan.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

final class LoginTask extends AsyncTask {
    final LoginActivity activity;
    private final String account;
    private final String password;

    LoginTask(LoginActivity loginactivity, String s, String s1) {
        activity = loginactivity;
        account = s;
        password = s1;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return ApiClient.request("login", account, password);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        JSONObject jsonobject = (JSONObject) obj;
        activity.dismissProgress();
        String s = null;
        try {
            if (jsonobject != null && jsonobject.getInt("code") == 0) {
                AppManager.getInstance(activity).getUserInfo().saveAccount(activity, jsonobject.getString("uid"), password, jsonobject.getString("number"));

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
                s = PhoneUtil.getErrorMessage(jsonobject);
                if (TextUtils.isEmpty(s)) {
                    activity.showToast(0x7f08004b);
                } else {
                    activity.showToast(s);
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
