package cn.evsavan.activity;

import cn.evsavan.view.LetterListener;

final class RecommendKeyListener implements LetterListener {
    final RecommendAddActivity activity;

    RecommendKeyListener(RecommendAddActivity recommendaddactivity) {
	this.activity = recommendaddactivity;
    }

    public final void onLetterChanged(char c) {
	if (this.activity.adapter != null) {
	    int i = this.activity.adapter
		    .positionOf((new StringBuilder(String.valueOf(c))).toString());
	    // -1 means there is no entry for that letter, so the list stays where it is.
	    if (i != -1)
		this.activity.listView.setSelection(i);
	}
    }

    public final void onTouchStateChanged(boolean flag) {
    }
}
