/*
 * Rebuilds the text of an incoming SMS from the broadcast's "pdus" extra and passes it to
 * RegistDialog.onSmsReceived. Each PDU is decoded with the broadcast's "format" extra, and the
 * bodies are joined in order.
 */
package cn.evsavan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * Receives incoming SMS; the parts of one delivery are joined and handed to the registration
 * screen.
 */
final class SmsReceiver extends BroadcastReceiver {
	final RegistDialog activity;

	SmsReceiver(RegistDialog activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		// Broadcasts without extras or PDUs are dropped before anything reaches the activity.
		if (extras == null) {
			return;
		}
		Object[] pdus = (Object[]) extras.get("pdus");
		if (pdus == null) {
			return;
		}
		String format = intent.getStringExtra("format");
		StringBuilder body = new StringBuilder();
		for (Object pdu : pdus) {
			SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu, format);
			// Undecodable parts and parts without a body are skipped. The remaining parts are
			// still joined.
			if (message != null && message.getMessageBody() != null) {
				body.append(message.getMessageBody());
			}
		}
		// The method is called even when no part had a body.
		activity.onSmsReceived(body.toString());
	}
}
