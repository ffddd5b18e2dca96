/*
 * Loads the exchange goods list in the background and hands it to ExchangeActivity.showGoods on
 * the UI thread; a null result from loadGoods leaves the screen unchanged.
 */
package cn.evsavan.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.net.ApiClient;

final class QueryGoodsTask extends AsyncTask {
    final ExchangeActivity activity;

    QueryGoodsTask(ExchangeActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the phone and the stored showseq_exchange value. On code 0 with a non-empty goods
     * array, it saves the reply's showSeq, caches the array text under "exchange" and returns the
     * array. It returns null for a missing reply, other codes, an empty array or malformed JSON.
     */
    private JSONArray loadGoods() {
        String account;
        String password;
        int showSeq;
        account = AppManager.getInstance(activity).getUserInfo().getAccount();
        password = AppManager.getInstance(activity).getUserInfo().getPassword();
        String phone = AppManager.getInstance(activity).getUserInfo().getPhone();
        showSeq = AppManager.getInstance(activity).getAppInfo().loadInt("showseq_exchange");
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("phone", phone);
        contentvalues.put("showSeq", Integer.valueOf(showSeq));
        JSONObject jsonobject = ApiClient.request("queryGoods", account, password, contentvalues);
        if (jsonobject == null) return null;
        try {
            if (jsonobject.getInt("code") == 0) {
                JSONArray jsonarray = jsonobject.getJSONArray("goods");
                if (jsonarray.length() > 0) {
                    // The sequence advances only when goods come back, so an empty reply replaces
                    // neither the cached list nor its sequence.
                    AppManager.getInstance(activity).getAppInfo().saveInt("showseq_exchange", jsonobject.getInt("showSeq"));
                    AppManager.getInstance(activity).getAppInfo().putValue("exchange", jsonarray.toString());
                    return jsonarray;
                }
            }
        }
        catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return loadGoods();
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONArray jsonarray = (JSONArray) result;
        if (jsonarray != null)
            activity.showGoods(jsonarray);
    }
}
