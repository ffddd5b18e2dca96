/*
 * Posts a status-bar notification with the legacy Notification API. Tapping it launches the given
 * intent, it plays the default sound, and it clears itself when tapped. The id serves both as the
 * notification id and as the PendingIntent request code, so a repeated id replaces the earlier
 * notification and its pending intent.
 */
package cn.evsavan.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class NotificationHelper {
	private static NotificationManager notificationManager;

	public static void showNotification(Context context, Intent intent, String title, String content, int id) {
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(2130837669, title, System.currentTimeMillis());
		PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, 0);
		notification.setLatestEventInfo(context, title, content, contentIntent);
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notificationManager.notify(id, notification);
	}

}
