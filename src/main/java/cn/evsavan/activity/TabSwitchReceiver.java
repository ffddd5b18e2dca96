package cn.evsavan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.evsavan.core.MessageHelper;

/**
 * Receiver of the home shell: switches tabs on "action_slide_tab" (extra "tab" = fragment name),
 * shows the finished-download dialog on "action_download_done" and the pending notices on
 * "action_notice_pop" / "action_notice_center".
 */
final class TabSwitchReceiver extends BroadcastReceiver {
	final TaoPhoneHome activity;

	TabSwitchReceiver(TaoPhoneHome activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("action_slide_tab".equals(action)) {
			TaoPhoneHome.selectTab(TaoPhoneHome.indexOfTab(intent.getStringExtra("tab")));
		} else if ("action_download_done".equals(action)) {
			Intent dialogIntent = new Intent(activity, DialogActivity.class);
			dialogIntent.setAction("action_download_done");
			dialogIntent.putExtra("data", intent.getBundleExtra("data"));
			activity.startActivity(dialogIntent);
		} else if ("action_notice_pop".equals(action) || "action_notice_center".equals(action)) {
			// The notice dialog needs an activity window; it shows nothing when no notice is pending.
			MessageHelper.getInstance().showNextNotice(activity);
		}
	}
}
