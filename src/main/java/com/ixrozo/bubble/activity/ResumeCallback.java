/*
 * Handles the out-of-bullets dialog: every choice first resets the bullet-out state through
 * MainActivity, and choice 1 then starts the goods query.
 */
package com.ixrozo.bubble.activity;

final class ResumeCallback implements ChoiceListener {
	final MainActivity activity;
	
	ResumeCallback(MainActivity activity){
		this.activity = activity;
	}
	
	public final void onChoice(int choice) {
		MainActivity.clearBulletOutShown(activity);
		if (choice == 1) {
			activity.queryGoods();
		}
	}
}
