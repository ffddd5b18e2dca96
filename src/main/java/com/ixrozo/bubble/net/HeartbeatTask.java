/*
 * Each run sends an action through the socket, then gives the socket a new Timer that runs another
 * task 8000 ms later.
 */
package com.ixrozo.bubble.net;

import java.util.Timer;
import java.util.TimerTask;

final class HeartbeatTask extends TimerTask {
	final GameSocket socket;
	
	HeartbeatTask(GameSocket socket){
		this.socket = socket;
	}

	public final void run() {
		socket.sendAction("");
		socket.cancelTimer();
		socket.timer = new Timer();
		socket.timer.schedule(new HeartbeatTask(socket), 8000);
	}
}
