/*
 * Bridges GameSocket callbacks from network threads to the activity. Statuses 404 and 405 from
 * failed connects become message 111 on the handler. Status 0 from a first connect and status 1
 * from a reconnect each send an action. Each text frame is wrapped as message 91, so
 * MessageHandler parses it on the handler thread.
 */
package com.ixrozo.bubble.activity;

import android.os.Message;
import android.util.Log;

import com.ixrozo.bubble.a.SoundManager;
import com.ixrozo.bubble.net.GameSocketListener;

final class SocketListener implements GameSocketListener {
	final MainActivity activity;
	
	SocketListener(MainActivity activity){
		this.activity = activity;
	}
	
	public final void onStatus(int status) {
		if(status == 404 || status == 405){
			SoundManager.getInstance();
			activity.handler.sendEmptyMessage(111);
		}else if (status == 0){
			activity.gameData.sendAction("");
			SoundManager.getInstance();
		}
		
		if (status == 1) {
			activity.gameData.sendAction("");
		}
	}

	public final void onMessage(String message) {
		final Message msg = new Message();
		msg.obj = message;
		msg.what = 91;
		activity.handler.sendMessage(msg);
	}
	
	public final void onConnectionChanged(boolean connected) {
		Log.e("MainActivity", "socket status :" + connected);
		if(!connected){
			// SocketReader reports false here when its loop ends without disconnect, so this
			// starts a ConnectThread with action 1, whose failure comes back as status 405.
			activity.gameData.reconnect();
		}
	}
}
