/*
 * Shows the tab views whose tag is the same object as the clicked view's tag and hides the rest.
 * Tags are compared with ==, so identity, not equals, decides the match, and INVISIBLE keeps the
 * hidden tabs' layout space.
 */
package com.ixrozo.bubble.activity;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final View[] tabViews;
	
	TabClickListener (MainActivity activity, View tabViews[]){
		this.activity = activity;
		this.tabViews = tabViews;
	}
	
	public final void onClick(View v) {
		for (View view : tabViews) {
			view.setVisibility(v.getTag() == view.getTag() ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
