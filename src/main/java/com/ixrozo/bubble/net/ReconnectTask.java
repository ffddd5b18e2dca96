package com.ixrozo.bubble.net;

import java.util.Timer;
import java.util.TimerTask;

final class ReconnectTask extends TimerTask {
	final GameSocket socket;
	
	ReconnectTask(GameSocket socket){
		this.socket = socket;
	}

	public final void run() {
		socket.sendAction("");
		socket.cancelTimer();
		socket.timer = new Timer();
		socket.timer.schedule(new ReconnectTask(socket), 8000);
	}
}
