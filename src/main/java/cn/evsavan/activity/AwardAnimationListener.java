package cn.evsavan.activity;

import android.view.View;
import android.view.animation.Animation;

import org.json.JSONException;

final class AwardAnimationListener implements android.view.animation.Animation.AnimationListener {
    final AwardGrantTask task;

    AwardAnimationListener(AwardGrantTask awardgranttask) {
        task = awardgranttask;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        task.fragment.awardPanel.setVisibility(View.GONE);
        try {
            task.fragment.showAward();
            return;
        }
        catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
