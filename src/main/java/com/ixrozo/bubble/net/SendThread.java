/*
 * Writes one framed message to the socket's output stream on its own thread. A frame is a 2-byte
 * marker 0xfabc, a 4-byte all-ones field, a 2-byte body length and the UTF-8 body, so a 5-byte
 * body makes a 13-byte frame. Failures are only logged.
 */
package com.ixrozo.bubble.net;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

final class SendThread extends Thread {
	private final String message;
	final GameSocket socket;
	
	SendThread(GameSocket socket, String message) {
		this.socket = socket;
		this.message = message;
	}

	@Override
	public final void run() {
		if (socket.listener != null) {
			final String ex = "send message:" + this.message;
		}
		try{
			final byte[] body = this.message.getBytes("UTF-8");
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			DataOutputStream output = new DataOutputStream(buf);
			output.writeShort(0xfabc);
			output.writeInt(0xFFFFFFFF);
			// The length is 16 bits, so a body must stay under 65536 bytes to match SocketReader's
			// unsigned length read.
			output.writeShort(body.length);
			output.write(body);
			socket.output.write(buf.toByteArray());
			socket.lastSendTime = System.currentTimeMillis();
		} catch (Exception e) {
			Log.e("GameSocket", "sending exception:" + e.toString());
		}
	}
}
