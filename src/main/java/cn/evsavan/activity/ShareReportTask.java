/*
 * Reports a finished multi-platform share to the server in the background and shows any awards it
 * grants. doInBackground keeps only the platforms whose status is 200 and sends their enum names
 * as one comma-separated "platform" value with the stored account and password. onPostExecute
 * shows the awards of a code 0 reply and asks for a balance refresh; any other reply shows the
 * server's error message.
 */
package cn.evsavan.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

import cn.evsavan.core.AppManager;
import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.PhoneUtil;

/**
 * Reports the platforms shared to (status 200) as "platform", comma separated; the awards of a
 * code 0 reply ([{mount, awardType}]) are shown and the balance is refreshed.
 */
final class ShareReportTask extends AsyncTask {
	final ShareActivity activity;
	private final MultiStatus status;

	ShareReportTask(ShareActivity activity, MultiStatus status) {
		this.activity = activity;
		this.status = status;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		String account = AppManager.getInstance(activity).getUserInfo().getAccount();
		String password = AppManager.getInstance(activity).getUserInfo().getPassword();
		StringBuilder platforms = new StringBuilder();
		for (Iterator iterator = status.getPlatformStatus().entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			// Only status 200 counts as shared; platforms with other codes are left out of the
			// list.
			if (((Integer) entry.getValue()).intValue() == 200) {
				// A comma goes before every name but the first, so statuses {SINA:200, QZONE:500,
				// WEIXIN:200} give "SINA,WEIXIN", in the map's iteration order.
				if (platforms.length() > 0)
					platforms.append(",");
				platforms.append(((SHARE_MEDIA) entry.getKey()).name());
			}
		}
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("platform", platforms.toString());
		return ApiClient.request("shareReport", account, password, contentvalues);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject reply = (JSONObject) result;
		// A reply without "code" reads as -1 and is treated as a failure.
		if (reply != null && reply.optInt("code", -1) == 0) {
			JSONArray awards = reply.optJSONArray("awards");
			// A code 0 reply with no awards, or an empty array, changes nothing on screen and does
			// not refresh the balance.
			if (awards != null && awards.length() > 0) {
				activity.showAwards(awards);
				ServiceLauncher.requestBalanceUpdate(activity);
			}
		} else {
			activity.showToast(PhoneUtil.getErrorMessage(reply));
		}
	}
}
