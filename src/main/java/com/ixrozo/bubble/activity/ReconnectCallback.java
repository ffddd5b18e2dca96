/*
 * Handles the restart dialog: choice 1 restarts the game view with the activity's socket, then
 * connects on port 10086, and any other choice closes the activity.
 */
package com.ixrozo.bubble.activity;

final class ReconnectCallback implements ChoiceListener {
	final MessageHandler handler;
	
	ReconnectCallback (MessageHandler handler){
		this.handler = handler;
	}
	
	public final void onChoice(int choice) {
		if (choice == 1) {
			handler.activity.gameView.startGame(handler.activity.gameData);
			handler.activity.gameData.connect("", 10086);
		} else {
			handler.activity.finish();
		}
	}
}
