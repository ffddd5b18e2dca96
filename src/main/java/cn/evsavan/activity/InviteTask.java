/*
 * Sends an invite request for the inviteby value in the background, using the stored account and
 * password. On the main thread it closes the progress dialog and reads the JSON reply. Code 0
 * shows how many friends were invited, records the statistic and tells the activity the invite
 * succeeded.
 */
package cn.evsavan.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

final class InviteTask extends AsyncTask {
    final RecommendActivity activity;
    private final String inviteBy;

    InviteTask(RecommendActivity activity, String inviteBy) {
	this.activity = activity;
	this.inviteBy = inviteBy;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
	String account = AppManager.getInstance(activity).getUserInfo().getAccount();
	String password = AppManager.getInstance(activity).getUserInfo().getPassword();
	ContentValues contentvalues = new ContentValues();
	contentvalues.put("inviteby", inviteBy);
	return ApiClient.request("invite", account, password, contentvalues);
    }

    @Override
    protected final void onPostExecute(Object result) {
	activity.dismissProgress();
	JSONObject reply = (JSONObject) result;
	boolean invited = false;
	String message;
	try {
	    // The error message is read before the code check, so it is ready for any failure case,
	    // including a null reply.
	    message = PhoneUtil.getErrorMessage(reply);
	    if (reply != null && reply.getInt("code") == 0) {
		invited = true;
		activity.showToast((new StringBuilder("您已经邀请"))
			.append(activity.selectedCount).append("个好友!")
			.toString());
		activity.endStatistics(String.valueOf(reply.getInt("code")));
		activity.onInviteSuccess();
	    }
	} catch (Exception exception) {
	    invited = false;
	    message = "系统繁忙(886), 请稍后再试!";
	}
	// A null reply, a nonzero code or an exception all record the statistic "faild" and show the
	// message.
	if (!invited) {
	    activity.endStatistics("faild");
	    activity.showToast(message);
	}
    }
}
