/*
 * Fetches the account's remaining minutes, validity dates and balance on a background thread and
 * copies them into the shared user info. The handler is then told to broadcast a balance update.
 * Afterwards the thread clears the service's in-progress flag. On failure it asks the service to
 * query again, with the count of failed attempts kept in the service.
 */
package cn.evsavan.service;

import android.util.Log;

import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.net.ApiClient;
import cn.evsavan.prefs.UserInfo;

final class BalanceQueryThread extends Thread {
    final TaoPhoneService service;

    private final String userId;
    private final String password;

    BalanceQueryThread(TaoPhoneService service,String userId,String password) {
        this.service = service;

        this.userId = userId;
        this.password = password;
    }

    @Override
    public final void run() {
        boolean result = false;
        try {
            JSONObject response = ApiClient.request("queryUserInfo", userId, password);
            if (response != null) {
                int retCode = response.getInt("code");
                // Only code 0 counts as success. A null response, any other code, or an exception
                // before this point leaves result false, and that counts toward a retry.
                if( retCode == 0 ) {
                    // Success is recorded before the fields are read, so if a later key is
                    // missing, the fields already stored remain and the run still resets the retry
                    // count.
                    result = true;
                    UserInfo user = AppManager.getInstance(service).getUserInfo();

                    String minutesLeft = response.getString("left_time");
                    user.setMinutesLeft(minutesLeft);
                    String minutesValidity = response.getString("left_time_validDate");
                    user.setMinutesValidity(minutesValidity);
                    String vipValidity = response.getString("vipValid");
                    user.setVipValidity(vipValidity);
                    String displayValidity = response.getString("displayValid");
                    user.setDisplayValidity(displayValidity);
                    String balance = response.getString("money");
                    user.setBalance(balance);
                }
            }
        } catch (Exception e) {
            Log.e("TaoPhoneService", "search account error:" + e.toString());
        }

        // Message 1 makes MessageHandler broadcast the balance update, and it is sent after
        // success or failure alike.
        service.handler.sendEmptyMessage(1);
        // The flag is cleared before the retry below, because updateBalance starts a thread only
        // while this flag is false.
        service.isQueryingBalance = false;
        if( result )
            service.balanceRetryCount = 0;
        else {
            // The counter starts at 0, so failures one to nine each retry and the tenth stops,
            // giving at most ten attempts in a row until a success resets it.
            service.balanceRetryCount +=1;
            if( service.balanceRetryCount < 10 ) {
                Log.w("TaoPhoneService", "********* updateBalance retry ********* ");
                service.updateBalance();
            }
        }
    }
}
