/*
 * Scrolls the add screen's contact list to the position its adapter gives for a chosen letter;
 * with no adapter yet, or a letter it lacks (-1), the list stays put.
 */
package cn.evsavan.activity;

import cn.evsavan.view.LetterListener;

final class RecommendLetterListener implements LetterListener {
    final RecommendAddActivity activity;

    RecommendLetterListener(RecommendAddActivity activity) {
	this.activity = activity;
    }

    public final void onLetterChanged(char letter) {
	if (this.activity.adapter != null) {
	    int position = this.activity.adapter
		    .positionOf(String.valueOf(letter));
	    if (position != -1)
		this.activity.listView.setSelection(position);
	}
    }

    public final void onTouchStateChanged(boolean touched) {
    }
}
