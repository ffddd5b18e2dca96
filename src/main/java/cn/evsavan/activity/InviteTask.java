package cn.evsavan.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

/**
 * Sends the invite with inviteBy; code 0 shows how many friends were invited and calls
 * onInviteSuccess.
 */
final class InviteTask extends AsyncTask {
    final RecommendActivity activity;
    private final String inviteBy;

    InviteTask(RecommendActivity recommendactivity, String paramString) {
	this.activity = recommendactivity;
	this.inviteBy = paramString;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
	String s = AppManager.getInstance(activity).getUserInfo().getAccount();
	String s1 = AppManager.getInstance(activity).getUserInfo().getPassword();
	ContentValues contentvalues = new ContentValues();
	contentvalues.put("inviteby", inviteBy);
	return ApiClient.request("invite", s, s1, contentvalues);
    }

    @Override
    protected final void onPostExecute(Object obj) {
	activity.dismissProgress();
	JSONObject jsonobject = (JSONObject) obj;
	boolean flag = false;
	String s;
	try {
	    s = PhoneUtil.getErrorMessage(jsonobject);
	    if (jsonobject != null && jsonobject.getInt("code") == 0) {
		flag = true;
		activity.showToast((new StringBuilder("您已经邀请"))
			.append(activity.selectedCount).append("个好友!")
			.toString());
		activity.endStatistics((new StringBuilder(String
			.valueOf(jsonobject.getInt("code")))).toString());
		activity.onInviteSuccess();
	    }
	} catch (Exception exception) {
	    flag = false;
	    s = "系统繁忙(886), 请稍后再试!";
	}
	// Failures always log "faild" rather than the server code.
	if (!flag) {
	    activity.endStatistics("faild");
	    activity.showToast(s);
	}
    }
}
