package cn.evsavan.activity;

import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Clears an award text ("+..." on the check-in and share screens) once its animation has played.
 */
final class AwardTextListener implements android.view.animation.Animation.AnimationListener {
	final TextView awardText;

	AwardTextListener(TextView awardText) {
		this.awardText = awardText;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		awardText.setText("");
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
