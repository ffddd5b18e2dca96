/*
 * Plays the delete animation on a tapped recommendation tag, then removes the tag.
 */
package cn.evsavan.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import cn.evsavan.R;

final class RecommendClickListener implements android.view.View.OnClickListener {
    final RecommendActivity activity;

    RecommendClickListener(RecommendActivity activity) {
	this.activity = activity;
    }

    public final void onClick(View view) {
	try {
	    view.startAnimation(AnimationUtils.loadAnimation(this.activity,
		    R.anim.recommedcontact_delete));
	    // The 500 ms delay lets the animation finish before the tag is removed and the rest are
	    // laid out again.
	    view.postDelayed(new RecommendRemoveRunnable(this, view), 500L);
	} catch (Exception exception) {
	    exception.printStackTrace();
	}
    }
}
