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

    FindPasswordTask(PasswordFindActivity passwordfindactivity) {
        activity = passwordfindactivity;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        String s = AppManager.getInstance(activity).getUserInfo().getAccount();
        String s1 = AppManager.getInstance(activity).getUserInfo().getPassword();
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("phone", activity.phoneNumber);
        return ApiClient.request("findPassword", s == null ? "" : s, s1 == null ? "" : s1, contentvalues);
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
                    s = "\u8BF7\u6C42\u63D0\u4EA4\u6210\u529F\uFF0C\u8BF7\u6CE8\u610F\u63A5\u6536\u77ED\u4FE1";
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
