/*
 * Adds a sprite to the game view from a spawn command, trying up to ten times. An exception from
 * addBubble is logged with the raw message and the attempt index, then followed by a pause. Any
 * normal return ends the loop, whatever it returns.
 */
package com.ixrozo.bubble.activity;

import android.util.Log;

import com.ixrozo.bubble.a.Enemy;

import org.json.JSONObject;

final class SpriteCreateThread extends Thread {
	final MessageHandler handler;
	private final JSONObject json;
	private final String message;
	
	SpriteCreateThread(MessageHandler handler, JSONObject json, String message) {
		this.handler = handler;
		this.json = json;
		this.message = message;
	}

	public final void run() {
		for (int retry = 0; retry < 10; retry++) {
			try {
				final Enemy enemy = handler.activity.gameView.addBubble(json);
				if (enemy != null && enemy.isActive()) {
					String ex = "create sprite exception at: " + message + ", index = " + retry;
				}
				break;
			} catch (Exception e) {
				Log.e("MainActivity", "create sprite exception at: " + message + ", index = " + retry);

				try {
					// Ten attempts with 100 ms pauses bound the wait to about one second before
					// the command is dropped.
					Thread.sleep(100);
				} catch (Exception e1) {
				}
			}
		}
	}
}
