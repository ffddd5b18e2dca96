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

    ChangePasswordTask(PasswordSetActivity passwordsetactivity, String s, String s1) {
        activity = passwordsetactivity;
        oldPassword = s;
        newPassword = s1;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        String s = AppManager.getInstance(activity).getUserInfo().getAccount();
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("oldpassword", Rc4Util.rc4Crypt(oldPassword, "RC4_KEY_PLACEHOLDER"));
        contentvalues.put("newpassword", Rc4Util.rc4Crypt(newPassword, "RC4_KEY_PLACEHOLDER"));
        return ApiClient.request("changePassword", s, oldPassword, contentvalues);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        JSONObject jsonobject = (JSONObject) obj;
        activity.dismissProgress();
        String s = PhoneUtil.getErrorMessage(jsonobject);
        String s1 = "404";
        if (jsonobject != null) {
            try {
                s1 = jsonobject.getString("code");
                if ("0".equals(s1)) {
                    AppManager.getInstance(activity).getUserInfo().setPassword(newPassword);
                    s = "\u5BC6\u7801\u4FEE\u6539\u6210\u529F\uFF0C\u8BF7\u7262\u8BB0\u65B0\u5BC6\u7801:" + newPassword;
                    activity.finish();
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
        activity.endStatistics(s1);
        activity.showToast(s);
    }

    @Override
    protected final void onPreExecute() {
        activity.showProgress("", "\u6B63\u5728\u63D0\u4EA4\u8BF7\u6C42...", true, false);
    }
}
