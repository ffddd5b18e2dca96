/*
 * Reads the body of the newest inbox SMS whenever the SMS store changes and posts it as msg.obj of
 * a what-0 message to the given handler.
 */
package cn.evsavan.activity;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

/**
 * Watches the SMS store: on every change the newest inbox message body is sent to the handler.
 */
final class SmsContentObserver extends ContentObserver {
	final RegistDialog activity;
	private final Handler handler;

	SmsContentObserver(RegistDialog activity, Handler handler) {
		// Passing the handler to super makes onChange run on that handler's thread.
		super(handler);
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void onChange(boolean selfChange) {
		Cursor cursor = null;
		try {
			// Sorting by "date desc" puts the newest message first, and only the body column is
			// fetched, so it is column 0.
			cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
					new String[] { "body" }, null, null, "date desc");
			if (cursor != null && cursor.moveToFirst()) {
				handler.obtainMessage(0, cursor.getString(0)).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
