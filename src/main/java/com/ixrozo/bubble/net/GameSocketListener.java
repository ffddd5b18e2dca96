/*
 * Callback interface GameSocket uses to report connect results as status codes, each received text
 * frame and a dropped connection, called from the socket's worker threads.
 */
package com.ixrozo.bubble.net;

/**
 * SOCKET服务器游戏的监听接口
 * 
 */
public interface GameSocketListener {
	
	/**
	 *	连接成功/失败, 收到消息, 连接状态改变通知
	 */
	void onStatus(int status);
	
	void onMessage(String message);
	
	void onConnectionChanged(boolean connected);
}
