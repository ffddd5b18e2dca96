package cn.evsavan.activity;

import android.content.ContentValues;

import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.net.ApiClient;

/**
 * Asks the server to place the call back to the normalized number, then hands the answer to
 * CallingActivity.handleCallResult on the UI thread (message 1 of CallingHandler).
 */
final class CallingTask extends Thread {
    final CallingActivity activity;

    CallingTask(CallingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String account = AppManager.getInstance(activity).getUserInfo().getAccount();
        String password = AppManager.getInstance(activity).getUserInfo().getPassword();
        ContentValues values = new ContentValues();
        values.put("called", activity.normalizedNumber);
        JSONObject result = ApiClient.request("callback", account, password, values);
        activity.handler.obtainMessage(1, result).sendToTarget();
    }
}
