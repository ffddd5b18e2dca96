/*
 * Opens the game connection on its own thread. It closes any previous socket, then creates a new
 * one with keep-alive and connects, storing the streams and the connected flag on the shared
 * GameSocket. The listener receives the action code as the status on success, or 404 for a failed
 * first connect (action 0) and 405 for a failed reconnect. Only after a success does it send an
 * action and start the shared SocketReader on a new thread.
 */
package com.ixrozo.bubble.net;

import android.util.Log;

import java.net.InetSocketAddress;

import javax.net.SocketFactory;

final class ConnectThread extends Thread {
	private final int resultCode;
	private final String host;
	private final int port;
	final GameSocket socket;
	
	ConnectThread(GameSocket socket, int action, String host, int port) {
		this.socket = socket;
		this.resultCode = action;
		this.host = host;
		this.port = port;
	}

	public final void run() {
		int status = this.resultCode;
		try {
			String.format("socket connect: %s:%d", host, port);
			socket.closeSocket(socket.socket);
			socket.socket = SocketFactory.getDefault().createSocket();
			socket.socket.setKeepAlive(true);
			// Each blocking read in SocketReader throws SocketTimeoutException after 10 s without
			// data, which feeds the timeout count.
			socket.socket.setSoTimeout(10000);
			socket.socket.connect(new InetSocketAddress(this.host, this.port));
			socket.output = socket.socket.getOutputStream();
			socket.input = socket.socket.getInputStream();
			socket.connected = true;
		} catch (Exception exp) {
			socket.closeSocket(socket.socket);
			Log.e("GameSocket", "connect exception:" + exp.toString());
			socket.connected = false;
			status = this.resultCode == 0? 404 : 405;
		}
		if (socket.listener != null) {
			socket.listener.onStatus(status);
		}
		
		if (socket.connected) {
			socket.sendAction("");
			new Thread(socket.receiveTask).start();
		}
	}
}
