/*
 * On choice 1, buys the goods whose code is the tag of the first visible tab view. Every tag must
 * be a String for the cast to succeed, and when no tab is visible nothing is bought.
 */
package com.ixrozo.bubble.activity;

import android.view.View;

final class TabSelectCallback implements ChoiceListener {
	final MainActivity activity;
	private final View[] tabViews;
	
	TabSelectCallback (MainActivity activity, View tabViews[]){
		this.activity = activity;
		this.tabViews = tabViews;
	}
	
	public final void onChoice(int choice) {
		if (choice == 1) {
			for (View tab: tabViews){
				if(tab.getVisibility() == View.VISIBLE){
					MainActivity.buy(activity, (String)tab.getTag());
					break;
				}
			}
		}
	}
}
