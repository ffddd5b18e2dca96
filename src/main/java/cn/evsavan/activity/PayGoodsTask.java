/*
 * Buys a goods item for the logged-in user. A progress dialog covers the "payGoods" request, which
 * carries the goods code and an empty buyNum. The reply code then goes to endStatistics, and a
 * toast shows either a success line with the goods name or the server's error message.
 */
package cn.evsavan.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

final class PayGoodsTask extends AsyncTask {
    final ExchangeActivity activity;
    private final String goodsCode;
    private final String goodsName;

    PayGoodsTask(ExchangeActivity activity, String goodsCode, String goodsName) {
        this.activity = activity;
        this.goodsCode = goodsCode;
        this.goodsName = goodsName;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        String account = AppManager.getInstance(activity).getUserInfo().getAccount();
        String password = AppManager.getInstance(activity).getUserInfo().getPassword();
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("goodsCode", goodsCode);
        contentvalues.put("buyNum", "");
        return ApiClient.request("payGoods", account, password, contentvalues);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String message;
        JSONObject reply = (JSONObject) result;
        activity.dismissProgress();
        if (reply != null)
            try {
                message = PhoneUtil.getErrorMessage(reply);
                // A reply without a readable code throws before the statistics or toast run here,
                // so it falls through to the 404 path below.
                int code = reply.getInt("code");
                if (code == 0)
                    message = (new StringBuilder("\u606D\u559C\u60A8\uFF0C\u6210\u529F\u8D2D\u4E70")).append(goodsName).toString();
                activity.endStatistics(String.valueOf(code));
                activity.showToast(message);
                return;
            }
            catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        // Reached on a null reply or a JSONException; it records "404" for the statistics and
        // toasts the error message.
        activity.endStatistics("404");
        activity.showToast(PhoneUtil.getErrorMessage(reply));
    }

    @Override
    protected final void onPreExecute() {
        activity.showProgress("", "\u6B63\u5728\u63D0\u4EA4\u8BF7\u6C42...", true, false);
    }
}
