/*
 * Runs on the handler's thread and sets the dial fragment's location label from messages whose
 * what is 0. Other codes are ignored.
 */
package cn.evsavan.activity;

import android.os.Handler;
import android.os.Message;

final class DialHandler extends Handler {
	final DialFragment fragment;
	
	DialHandler(DialFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.matchLocation.setText(msg.getData().getString("area"));
			break;
		default:
			break;
		}
	}
}
