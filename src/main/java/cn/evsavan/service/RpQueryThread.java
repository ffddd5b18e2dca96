/*
 * Queries the server's personality endpoint on its own thread and stores the returned level, both
 * scores and list in the user info. It then records the query time and posts message 2 so the
 * handler broadcasts an RP update. Failures are only logged and are not retried.
 */
package cn.evsavan.service;

import android.content.ContentValues;
import android.util.Log;

import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.net.ApiClient;

final class RpQueryThread extends Thread {
    final TaoPhoneService service;

    private final String userId;
    private final String password;

    RpQueryThread(TaoPhoneService service,String userId,String password) {
        this.service = service;

        this.userId = userId;
        this.password = password;
    }

    @Override
    public final void run() {
        try {
            ContentValues values = new ContentValues();
            values.put("amount", "");
            values.put("gtype", "");

            JSONObject rpResult = ApiClient.request("personality", userId, password, values);
            if(rpResult != null) {
                int retCode = rpResult.getInt("code");
                if (retCode == 0) {
                    String level = rpResult.getString("level");
                    // Both scores arrive as strings; a non-numeric value throws, is caught below,
                    // and nothing is stored, timestamped or broadcast.
                    int personality = Integer.parseInt(rpResult.getString("personality"));
                    int fullPersonality = Integer.parseInt(rpResult.getString("fullPersonality"));
                    String awords = rpResult.getString("list");

                    AppManager.getInstance(service).getUserInfo().updateLevelInfo(level,personality,fullPersonality,awords);
                    // syncMessages reads this to query RP once a day.
                    AppManager.getInstance(service).getAppInfo().saveLong("vip_queryRP_time", System.currentTimeMillis());
                    service.handler.sendEmptyMessage(2);
                }
            }
        } catch (Exception e) {
            Log.e("TaoPhoneService", "search rp error:" + e.toString());
        }
    }
}
