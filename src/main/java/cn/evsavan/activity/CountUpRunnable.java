/*
 * Animates the home screen's counter. Each run shows the current value on the progress bar and the
 * text, advances it by step, and reposts itself on the fragment's handler every 60 ms until the
 * target is met.
 */
package cn.evsavan.activity;

import android.view.animation.AnimationUtils;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;

final class CountUpRunnable implements Runnable {
    final HomeFragment fragment;

    CountUpRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.progressBar.setProgress(fragment.remaining);
        fragment.countText.setText(String.valueOf(fragment.remaining));
        fragment.remaining = fragment.remaining + fragment.step;
        // The repost comes before the check, so the removeCallbacks below cancels this pending
        // post. For example, remaining 0, step 10 and total 25 shows 0, 10 and 20, then jumps to
        // 25.
        fragment.handler.postDelayed(this, 60L);
        // Stop once the counter has reached its target
        if (fragment.remaining >= fragment.total) {
            fragment.countText.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.home_progress_change_o));
            fragment.countText.setText(String.valueOf(fragment.total));
            fragment.progressBar.setProgress(fragment.total);
            AppManager.getInstance(fragment.getActivity()).getUserInfo().clearNewPersonality();
            fragment.handler.removeCallbacks(this);
        }
    }
}
