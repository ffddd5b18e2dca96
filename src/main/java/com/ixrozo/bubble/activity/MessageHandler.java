/*
 * Runs on the activity's handler thread and turns two message codes into game and UI actions. Code
 * 91 carries a JSON string from SocketListener, and its type field selects one of several
 * branches: refresh the gold, money, bullet and score views and the gun state, spawn a sprite,
 * stop the game and show the guide, pop bubbles by key, or disconnect and close the activity. Code
 * 111 is posted on connection statuses 404 and 405. It stops the game and asks the player, through
 * a dialog, whether to restart, with the answer handled by ReconnectCallback.
 */
package com.ixrozo.bubble.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.ixrozo.bubble.R;
import com.ixrozo.bubble.a.SoundManager;

import org.json.JSONObject;

final class MessageHandler extends Handler {
	final MainActivity activity;
	
	MessageHandler(MainActivity activity){
		this.activity = activity;
	}
	
	public final void handleMessage(final Message msg) {
		if (msg.what == 91) {
			try {
				final JSONObject json = new JSONObject((String) msg.obj);
				// A null type field leaves type null, so no branch matches and the message is
				// ignored.
				final String type = json.isNull("")? null : json.getString("");
				if ("".equals(type)) {
					activity.goldView.setText(json.getInt("") + "");
					activity.moneyView.setText(json.getInt("") + "");
					activity.bulletCountView.setText(json.getInt("") + "");
					activity.scoreView.setText(json.getInt("") + "");

					activity.gameView.setGunInfo(json.getString(""), json.getInt(""));
					activity.gameView.setBulletCount(json.getInt(""));
				} 
				// 怪物生成指令
				else if ("".equals(type)) {
					final String message = (String) msg.obj;
					// Sprite creation runs on its own thread, so its retry pauses of up to about a
					// second never block this handler.
					new SpriteCreateThread(this, json, message).start();
				} 
				else if ("".equals(type)) {
					if(json.getInt("") == 0){
						activity.gameView.stopGame();
						activity.gameData.disconnect();
						SoundManager.getInstance();
						activity.findViewById(R.id.llyt_guide).setVisibility(View.VISIBLE);
					}
				} else if ("".equals(type)) {
					final String key = json.getString("");
					if(json.getInt("") == 0){
						activity.gameView.popBubbles(key);
					}
				} 
				else if ("".equals(type)) {
					activity.gameData.disconnect();
					activity.finish();
				}
			} catch (Exception e) {
				Log.e("MainActivity", "handler message exception:" + e.toString());
				Log.e("MainActivity", "MSG JSON:" + msg.obj);
			}
		} 
		// 与服务器断开连接, 询问是否重新开始
		else if (msg.what == 111) {
			activity.gameView.stopGame();
			final GameDialog dialog = new GameDialog(activity);
			dialog.setTitle("");
			dialog.setMessage("与服务器断开连接, 是否要重新开始");
			dialog.setOkText("");
			dialog.setCancelText("");
			dialog.show();
			dialog.setChoiceListener(new ReconnectCallback(this));
		}
	}
}
