package cn.evsavan.activity;

import android.view.animation.AnimationUtils;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;

final class CountUpRunnable implements Runnable {
    final HomeFragment fragment;

    CountUpRunnable(HomeFragment homefragment) {
        fragment = homefragment;
    }

    @Override
    public final void run() {
        fragment.progressBar.setProgress(fragment.remaining);
        fragment.countText.setText((new StringBuilder(String.valueOf(fragment.remaining))).toString());
        fragment.remaining = fragment.remaining + fragment.step;
        fragment.handler.postDelayed(this, 60L);
        // Stop once the counter has reached its target
        if (fragment.remaining >= fragment.total) {
            fragment.countText.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.home_progress_change_o));
            fragment.countText.setText((new StringBuilder(String.valueOf(fragment.total))).toString());
            fragment.progressBar.setProgress(fragment.total);
            AppManager.getInstance(fragment.getActivity()).getUserInfo().clearNewPersonality();
            fragment.handler.removeCallbacks(this);
        }
    }
}
