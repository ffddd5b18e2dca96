/*
 * Clears the status text when its animation ends. The start and repeat callbacks do nothing.
 */
package cn.evsavan.activity;

import android.view.animation.Animation;

final class RecommendAnimationListener implements
	android.view.animation.Animation.AnimationListener {
    final RecommendAddActivity activity;

    RecommendAnimationListener(RecommendAddActivity activity) {
	this.activity = activity;
    }

    /**
     * Clearing the status text at the end leaves no leftover message.
     */
    public final void onAnimationEnd(Animation animation) {
	this.activity.statusText.setText("");
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
