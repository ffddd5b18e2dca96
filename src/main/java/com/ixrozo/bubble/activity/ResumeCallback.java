package com.ixrozo.bubble.activity;

final class ResumeCallback implements ChoiceListener {
	final MainActivity activity;
	
	ResumeCallback(MainActivity activity){
		this.activity = activity;
	}
	
	public final void onChoice(int choice) {
		activity.resumeGameView();
		if (choice == 1) {
			activity.queryGoods();
		}
	}
}
