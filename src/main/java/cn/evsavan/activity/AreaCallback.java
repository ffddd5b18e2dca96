/*
 * Passes a location lookup result back to the dial screen by wrapping the area text in a handler
 * message. The fragment's handler then applies it on its own thread.
 */
package cn.evsavan.activity;

import android.os.Bundle;
import android.os.Message;

import cn.evsavan.core.LocatingListener;

final class AreaCallback implements LocatingListener {
	final DialFragment fragment;
	
	AreaCallback(DialFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onLocated(String area) {
		Message msg = new Message();
		// DialHandler treats what 0 as an area update and reads the text from the "area" key.
		msg.what = 0;
		Bundle data = new Bundle();
		data.putString("area", area);
		msg.setData(data);
		fragment.handler.sendMessage(msg);
	}
}
