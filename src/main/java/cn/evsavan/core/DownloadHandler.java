package cn.evsavan.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import cn.evsavan.R;
import cn.evsavan.activity.DownloadFileActivity;
import cn.evsavan.activity.TaoPhoneApplication;
import cn.evsavan.util.PhoneUtil;

/**
 * Turns the messages that DownloadTask posts into a notification and broadcasts, on the thread
 * whose looper this handler was created on. Code 1 carries filename, curlength and filelength. It
 * rebuilds the notification stored in DownloadManager and rebroadcasts the bundle as
 * action_download_update. Code 0 rebroadcasts its bundle as action_download_done. Any other code
 * only fetches the notification service and builds the pending intent.
 */
final class DownloadHandler extends Handler {
	final DownloadManager manager;

	DownloadHandler(DownloadManager downloadManager) {
		manager = downloadManager;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The notification manager and pending intent are rebuilt on every message, whatever its
		// code, and the manager is stored on DownloadManager for the notify call below.
		manager.notificationManager = (NotificationManager) TaoPhoneApplication.instance
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent openIntent = new Intent(TaoPhoneApplication.instance,
				DownloadFileActivity.class);
		openIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		final PendingIntent contentIntent = PendingIntent.getActivity(
				TaoPhoneApplication.instance, 0, openIntent, 0);

		switch (msg.what) {
		case 0:

			Intent doneIntent = new Intent("action_download_done");
			doneIntent.putExtra("data", msg.getData());
			TaoPhoneApplication.instance.sendBroadcast(doneIntent);
			break;
		case 1:

			Bundle data = msg.getData();
			manager.notification = new Notification();
			manager.notification.icon = R.drawable.icon;
			manager.notification.tickerText = TaoPhoneApplication.instance
					.getResources().getString(R.string.download);
			// A new Notification was just created, so contentView is always null here and a new
			// RemoteViews is built for each progress update.
			if (manager.notification.contentView == null) {
				manager.notification.contentView = new RemoteViews(
						TaoPhoneApplication.instance.getPackageName(),
						R.layout.download_notification);
			}
			manager.notification.contentView.setTextViewText(R.id.textType, data
					.getString("filename"));
			// The percentage is computed in long so curlength * 100 cannot overflow int; for
			// example 2500 of 10000 bytes shows "25%".
			manager.notification.contentView.setTextViewText(
					R.id.progressDesTV, data.getInt("curlength") * 100L
							/ data.getInt("filelength") + "%");
			manager.notification.contentView.setTextViewText(R.id.sizeTV,
					PhoneUtil.formatFileSize(data.getInt("filelength")));
			manager.notification.contentView.setProgressBar(
					R.id.downloadProgress, data.getInt("filelength"), data
							.getInt("curlength"), false);
			manager.notification.contentIntent = contentIntent;
			manager.notification.flags |= Notification.FLAG_AUTO_CANCEL;

			manager.notificationManager.notify(0, manager.notification);

			Intent updateIntent = new Intent("action_download_update");
			updateIntent.putExtra("data", msg.getData());
			TaoPhoneApplication.instance.sendBroadcast(updateIntent);
			break;
		}

	}
}
