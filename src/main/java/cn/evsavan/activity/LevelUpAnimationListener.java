/*
 * Animates a level-up on HomeFragment. At the start, the name text shows the old level, which is
 * level minus the upgrade count. At the end, it shows the new level, clears the bonus text and
 * clears the stored upgrade. For example, level "5" with upgrade "2" shows 3 and then 5.
 */
package cn.evsavan.activity;

import android.view.animation.Animation;

import cn.evsavan.core.AppManager;

final class LevelUpAnimationListener implements android.view.animation.Animation.AnimationListener {
    final HomeFragment fragment;
    private final String upgrade;
    private final String level;

    LevelUpAnimationListener(HomeFragment fragment, String level, String upgrade) {
        this.fragment = fragment;
        this.level = level;
        this.upgrade = upgrade;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        fragment.bonusText.setText("");
        fragment.nameText.setText(level);
        AppManager.getInstance(fragment.getActivity()).getUserInfo().clearUpgrade();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Both strings must be integers, or parseInt throws NumberFormatException when the
        // animation starts.
        int newLevel = Integer.parseInt(level);
        int upgrades = Integer.parseInt(upgrade);
        fragment.nameText.setText(String.valueOf(newLevel - upgrades));
    }
}
