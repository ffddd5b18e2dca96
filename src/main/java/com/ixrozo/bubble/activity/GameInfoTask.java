/*
 * Fetches the game server address in the background using the activity's credentials. On the UI
 * thread it then closes the loading dialog and either stores the IP and port and starts the game,
 * or shows an error tip.
 */
package com.ixrozo.bubble.activity;

import android.os.AsyncTask;

import com.ixrozo.bubble.net.ApiRequest;

import org.json.JSONObject;

final class GameInfoTask extends AsyncTask {
    final MainActivity activity;

    GameInfoTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return ApiRequest.request("getGameInfo", activity.account, activity.password);
    }

    @Override
    protected final void onPostExecute(Object result) {
        activity.dismissLoading();
        JSONObject json = (JSONObject) result;
        try {
            // Only code 0 counts as success. A null reply, a missing key or any other code falls
            // through to the tip, and getErrorMessage picks its text.
            if (json.getInt("code") == 0) {
                activity.serverIp = json.getString("ip");
                activity.serverPort = json.getInt("port");
                activity.startGame();
                return;
            }
        } catch (Exception exception) {
        }
        activity.showTip(MainActivity.getErrorMessage(json));
    }
}
