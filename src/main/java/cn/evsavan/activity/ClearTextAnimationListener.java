/*
 * Empties the home fragment's points text when the animation it is attached to ends; start and
 * repeat events are ignored.
 */
package cn.evsavan.activity;

import android.view.animation.Animation;

final class ClearTextAnimationListener implements android.view.animation.Animation.AnimationListener {
    final HomeFragment fragment;

    ClearTextAnimationListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        fragment.pointsText.setText("");
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
