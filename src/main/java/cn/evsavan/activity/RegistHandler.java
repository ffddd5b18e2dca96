package cn.evsavan.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Hands the SMS bodies found by SmsContentObserver (msg.obj) to the registration screen.
 */
final class RegistHandler extends Handler {
	final RegistDialog activity;

	RegistHandler(RegistDialog activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.obj instanceof String) {
			activity.onSmsReceived((String) msg.obj);
		}
	}
}
