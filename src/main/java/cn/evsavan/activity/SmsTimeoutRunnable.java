package cn.evsavan.activity;

import android.view.View;

import cn.evsavan.R;

/**
 * Runs when no registration SMS was recognised within the wait: the wait ends with a failure
 * toast and the user may submit again.
 */
final class SmsTimeoutRunnable implements Runnable {
	final RegistDialog activity;

	SmsTimeoutRunnable(RegistDialog activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.step > 1) {
			return;
		}
		activity.step = 0;
		activity.dismissProgress();
		activity.progressView.setVisibility(View.GONE);
		activity.showToast(R.string.regist_fail);
	}
}
