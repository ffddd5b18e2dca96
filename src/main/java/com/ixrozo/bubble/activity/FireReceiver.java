/*
 * Reacts to the "fire" broadcast by hiding the activity's buttons, playing the fire sound and
 * opening the out-of-bullets dialog once the game view reports zero or fewer bullets.
 */
package com.ixrozo.bubble.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrozo.bubble.a.SoundManager;

final class FireReceiver extends BroadcastReceiver {
	final MainActivity activity;
	
	FireReceiver(MainActivity activity){
		this.activity = activity;
	}
	
	public final void onReceive(Context ctx, Intent intent) {
		if ("fire".equals(intent.getAction())) {
			MainActivity.setButtonsVisible(activity, false);
			// Removing the pending callback before posting it again leaves one queued run, so each
			// new shot pushes showBuyRunnable back to 4000 ms after the latest fire.
			activity.handler.removeCallbacks(activity.showBuyRunnable);
			activity.handler.postDelayed(activity.showBuyRunnable, 4000);
			SoundManager.getInstance().playFire();
			if(activity.gameView.getBulletCount() <= 0){
				MainActivity.showBulletOutDialog(activity);
			}
		}
	}
}
