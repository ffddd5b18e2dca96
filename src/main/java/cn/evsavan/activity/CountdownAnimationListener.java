package cn.evsavan.activity;

import android.view.animation.Animation;

import cn.evsavan.core.AppManager;

final class CountdownAnimationListener implements android.view.animation.Animation.AnimationListener {
    final HomeFragment fragment;
    private final String amount;
    private final String balance;

    CountdownAnimationListener(HomeFragment homefragment, String s, String s1) {
        fragment = homefragment;
        balance = s;
        amount = s1;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        fragment.bonusText.setText("");
        fragment.nameText.setText(balance);
        AppManager.getInstance(fragment.getActivity()).getUserInfo().clearUpgrade();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        int i = Integer.parseInt(balance);
        int j = Integer.parseInt(amount);
        fragment.nameText.setText((new StringBuilder(String.valueOf(i - j))).toString());
    }
}
