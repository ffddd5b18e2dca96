/*
 * Holds connection state that ConnectThread, SendThread and SocketReader read and write directly
 * from their own threads. connect stores the host and port and starts a ConnectThread with action
 * 0, and reconnect reuses them with action 1. send builds a JSON string of the event and account
 * and starts a SendThread only while connected. disconnect sets closing before closing the socket,
 * so SocketReader does not report that drop to the listener.
 */
package com.ixrozo.bubble.net;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Timer;

import org.json.JSONObject;

/**
 * Socket游戏服务器通讯类
 * 
 */
public final class GameSocket {
	private String account;
	private String host;
	private int port;
	/**
	 * Set after each frame is written successfully.
	 */
	long lastSendTime;
	/**
	 * Reset when a connect starts and on every frame header read.
	 */
	long lastReceiveTime;
	/**
	 * Counts consecutive reader runs that ended by timeout; frames reset it, but a new connect
	 * does not.
	 */
	int timeoutCount;
	GameSocketListener listener;
	// 是否已经连接socket服务器
	boolean connected;
	/**
	 * Set only by disconnect and cleared by startConnect, so a later drop is reported again.
	 */
	boolean closing;
	Socket socket;
	OutputStream output;
	InputStream input;
	/**
	 * Created by each SocketReader run and cancelled whenever the socket closes.
	 */
	Timer timer;
	/**
	 * One reader instance is reused for every connection.
	 */
	Runnable receiveTask = new SocketReader(this);

	/**
	 * 构造方法,参数播放器的唯一ID
	 * 
	 * @param account
	 *            播放器帐号
	 */
	public GameSocket(String account) {
		this.account = account;
	}

	public final void setListener(GameSocketListener listener) {
		this.listener = listener;
	}

	public final void setAccount(String account) {
		this.account = account;
	}

	private void startConnect(String host, int port, int action) {
		this.closing = false;
		this.lastReceiveTime = System.currentTimeMillis();
		new ConnectThread(this, action, host, port).start();
	}

	/**
	 * Clearing connected first makes the read loop exit; a null socket, as on a first connect,
	 * does nothing, and close errors are ignored.
	 */
	void closeSocket(Socket socket) {
		if (socket != null) {
			this.connected = false;
			this.cancelTimer();
			try {
				socket.close();
				this.input.close();
				this.output.close();
			} catch (Exception exp) {
			}
		}
	}

	final void cancelTimer() {
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
	}

	/**
	 * 连接Socket游戏服务器
	 * 
	 * @param host
	 *            服务器IP地址
	 * @param port
	 *            服务器端口
	 */
	public final void connect(String host, int port) {
		this.host = host;
		this.port = port;
		this.startConnect(this.host, this.port, 0);
	}

	/**
	 * 重新连接游戏Socket服务器, 用在Socket连接断开时
	 */
	public final void reconnect() {
		this.startConnect(this.host, this.port, 1);
	}

	/**
	 * 向游戏Socket服务器发送数据
	 * 
	 * @param event
	 *            事件的类型
	 */
	public final void sendAction(String event) {
		this.send(event, "");
	}

	/**
	 * 向游戏Socket服务器发送数据
	 * 
	 * @param event
	 *            事件的类型
	 * @param gid
	 *            附加数据, 仅部分事件使用
	 */
	public final void send(String event, String gid) {
		try {
			final JSONObject json = new JSONObject();
			json.put("", event);
			json.put("", this.account);
			if ("".equals(event)) {
				json.put("", gid);
			} else if ("".equals(event)) {
				json.put("", "");
			}
			final String message = json.toString();
			// While disconnected the built message is dropped without notice.
			if (connected) {
				new SendThread(this, message).start();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 获取是否已经连接上游戏服务器
	 * 
	 * @return 是否已经连接上游戏服务器
	 */
	public final boolean isConnected() {
		return connected;
	}

	/**
	 * 主动断开与游戏服务器的连接
	 */
	public final void disconnect() {
		this.closing = true;
		this.closeSocket(this.socket);
	}
}
