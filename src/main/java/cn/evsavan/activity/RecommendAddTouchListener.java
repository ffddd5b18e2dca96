/*
 * Moves focus and the keyboard between the contact list and the search box.
 */
package cn.evsavan.activity;

import android.view.MotionEvent;
import android.view.View;

import cn.evsavan.R;
import cn.evsavan.util.SystemUtil;

final class RecommendAddTouchListener implements android.view.View.OnTouchListener {
    final RecommendAddActivity activity;

    RecommendAddTouchListener(RecommendAddActivity activity) {
	this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
	boolean consumed;
	// Touching the list hides the keyboard and clears the search focus. Returning false lets the
	// list still scroll and take clicks.
	if (view.getId() == R.id.lv_contact) {
	    SystemUtil.hideKeyboard(activity.searchInput);
	    activity.searchInput.clearFocus();
	    consumed = false;
	} else if (view.getId() == R.id.et_search_input) {
	    activity.searchInput.clearFocus();
	    SystemUtil.showKeyboard(view);
	    consumed = false;
	} else {
	    // Touches on any other view are consumed.
	    consumed = true;
	}
	return consumed;
    }
}
