/*
 * Reacts to the user's answer in a notice dialog shown by MessageHelper.showNextNotice. It clears
 * the helper's showing state, updates the entry's state, then either shows the next queued notice
 * (choice 0) or carries out the entry's action. When nothing is queued afterwards, it broadcasts
 * "action_notice_center".
 */
package cn.evsavan.core;

import android.content.Context;
import android.content.Intent;

import cn.evsavan.activity.BaseActivity;
import cn.evsavan.activity.DownloadFileActivity;
import cn.evsavan.phone.MessageRecord;
import cn.evsavan.view.ChoiceListener;

final class NoticeDialogCallback implements ChoiceListener {
	final MessageHelper outer;
	
	private final MessageRecord entry;
	private final Context context;
	NoticeDialogCallback(MessageHelper outer, MessageRecord entry,Context context) {
		super();
		this.outer = outer;
		this.entry = entry;
		this.context = context;
	}

	@Override
	public final void onChoice(int choice) {
		
		// The showing state must be cleared before showNextNotice, or that call would return
		// without showing anything.
		outer.dialogShowing = false;
		outer.currentMessage = null;
		outer.updateState(entry.getId(), "");
		if (choice == 0) {
			outer.showNextNotice(context);
		} else {
			// "UpdateActivity" starts a download for the entry's sub-type and opens
			// DownloadFileActivity with the result code; any other action is passed to
			// BaseActivity.slideActivity.
			if ("UpdateActivity".equals(entry.getAction())) {
				DownloadManager downloadManager = DownloadManager.getInstance();
				int result = downloadManager.startDownload(entry.getSubType());
				Intent intent = new Intent();
				intent.setClass(context, DownloadFileActivity.class);
				intent.putExtra("result", result);
				context.startActivity(intent);

			} else {
				BaseActivity.slideActivity(context, entry.getAction());
			}
		}

		// After choice 0, showNextNotice may already have taken the last queued entry, so the
		// broadcast can fire while that final dialog is still open.
		if (outer.pendingMessages.size() == 0) {
			Intent broadcast = new Intent("action_notice_center");
			context.sendBroadcast(broadcast);
		}
	}
}
