package cn.evsavan.activity;

import android.view.MotionEvent;
import android.view.View;

import cn.evsavan.util.SystemUtil;

final class RecommendAddTouchListener implements android.view.View.OnTouchListener {
    final RecommendAddActivity activity;

    RecommendAddTouchListener(RecommendAddActivity recommendaddactivity) {
	this.activity = recommendaddactivity;
    }

    /**
     * Touches on the two known views return false so the views still handle them; all other
     * touches are consumed.
     */
    public final boolean onTouch(View view, MotionEvent motionevent) {
	boolean flag;
	if (view.getId() == 0x7f0b0070) {
	    SystemUtil.hideKeyboard(activity.searchInput);
	    activity.searchInput.clearFocus();
	    flag = false;
	} else if (view.getId() == 0x7f0b006e) {
	    activity.searchInput.clearFocus();
	    SystemUtil.showKeyboard(view);
	    flag = false;
	} else {
	    flag = true;
	}
	return flag;
    }
}
