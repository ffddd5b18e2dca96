/*
 * Acts on a quit choice, and only choice 1 does anything: it sends an action through the
 * activity's game data, releases the sound manager, then posts a message carrying a JSON string to
 * the activity's handler one second later.
 */
package com.ixrozo.bubble.activity;

import android.os.Message;

import com.ixrozo.bubble.a.SoundManager;

import org.json.JSONObject;

final class QuitGameCallback implements ChoiceListener {
	final MainActivity activity;
	
	QuitGameCallback(MainActivity activity){
		this.activity = activity;
	}
	
	public final void onChoice(int choice) {
		if (choice == 1) {
			activity.gameData.sendAction("");
			SoundManager.getInstance();
			SoundManager.getInstance().release();

			try {
				final Message msg = new Message();
				msg.what = 91;
				final JSONObject json = new JSONObject();
				json.put("", "");
				msg.obj = json.toString();
				activity.handler.sendMessageDelayed(msg, 1000);
			} catch (Exception e) {
			}
		}
	}
}
