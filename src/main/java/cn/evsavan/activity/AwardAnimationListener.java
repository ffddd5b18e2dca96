/*
 * Finishes the award-claim sequence when the award button's exit animation ends: it hides the
 * award panel on the shared HomeFragment, then has that fragment show the award.
 */
package cn.evsavan.activity;

import android.view.View;
import android.view.animation.Animation;

import org.json.JSONException;

final class AwardAnimationListener implements android.view.animation.Animation.AnimationListener {
    final AwardGrantTask task;

    AwardAnimationListener(AwardGrantTask task) {
        this.task = task;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        task.fragment.awardPanel.setVisibility(View.GONE);
        // showAward can throw JSONException; it is only logged, so the panel stays hidden with no
        // award shown.
        try {
            task.fragment.showAward();
            return;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
