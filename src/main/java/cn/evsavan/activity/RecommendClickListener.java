package cn.evsavan.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

final class RecommendClickListener implements android.view.View.OnClickListener {
    final RecommendActivity activity;

    RecommendClickListener(RecommendActivity recommendactivity) {
	this.activity = recommendactivity;
    }

    public final void onClick(View view) {
	try {
	    view.startAnimation(AnimationUtils.loadAnimation(this.activity,
		    0x7f040016));
	    // The view is removed 500 ms later, which gives the animation time to play.
	    view.postDelayed(new RecommendRemoveRunnable(this, view), 500L);
	} catch (Exception exception) {
	    exception.printStackTrace();
	}
    }
}
