/*
 * Receive loop started after each successful connect. It schedules HeartbeatTask for 8 s later,
 * then reads frames while connected and passes each text body to the listener. When the loop ends
 * by timeout, error or close, it closes the socket. Unless disconnect set closing, it then reports
 * either status 404 or a lost connection.
 */
package com.ixrozo.bubble.net;

import android.util.Log;

import java.io.DataInputStream;
import java.net.SocketTimeoutException;
import java.util.Timer;

final class SocketReader implements Runnable {
	final GameSocket socket;
	
	SocketReader(GameSocket socket){
		this.socket = socket;
	}

	public final void run() {
		try {
			this.socket.cancelTimer();
			this.socket.timer = new Timer();
			this.socket.timer.schedule(new HeartbeatTask(this.socket), 8000);
			DataInputStream input = new DataInputStream(this.socket.input);
			while (this.socket.connected) {
				final int type = input.readUnsignedShort();
				this.socket.lastReceiveTime = System.currentTimeMillis();
				this.socket.timeoutCount = 0;
				// 64188 is 0xfabc, the marker SendThread writes, followed by 4 skipped bytes, a
				// 2-byte length and the body.
				if (type == 64188) {
					input.readFully(new byte[4]);
					int len = input.readUnsignedShort();
					byte[] data = new byte[len];
					input.readFully(data);
					String message = new String(data, "UTF-8");
					String ex = "receive:" + message;
					if (this.socket.listener != null) {
						this.socket.listener.onMessage(message);
					}
				}else{
					// The next two bytes are then read as a new header, with no resync.
					Log.e("GameSocket", "error package:" + type);
				}
			}
		} catch (SocketTimeoutException timeout) {
			Log.e("GameSocket", "receive exception:" + timeout.toString());
			// A first timeout leaves the count at 1, so a reconnect follows, and a second timeout
			// with no frame in between reaches 2 and reports status 404 instead.
			this.socket.timeoutCount++;
		} catch (Exception e) {
			Log.e("GameSocket", "receive exception:" + e.toString());
		}
		this.socket.closeSocket(this.socket.socket);
		if (this.socket.listener != null && !this.socket.closing) {
			if (this.socket.timeoutCount >= 2) {
				this.socket.timeoutCount = 0;
				this.socket.listener.onStatus(404);
			}else if(!this.socket.closing){
				this.socket.listener.onConnectionChanged(this.socket.connected);
			}
		}
	}
}
