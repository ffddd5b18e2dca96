/*
 * Runs once per second on the activity's handler to count down before the send-code button can be
 * used again.
 */
package cn.evsavan.activity;

import cn.evsavan.R;

final class RebindCountdownTask implements Runnable {
    final RebindActivity activity;

    RebindCountdownTask(RebindActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void run() {
	// When the count reaches 0, it goes back to 60, the button is enabled again with its normal
	// label and no further tick is posted.
	if (this.activity.countdownSeconds == 0) {
	    this.activity.countdownSeconds = 60;
	    this.activity.sendCodeButton.setEnabled(true);
	    this.activity.sendCodeButton.setText(R.string.rebind_getverify);
	    this.activity.handler.removeCallbacks(this);
	} else {
	    this.activity.sendCodeButton.setText(String.format(this.activity
		    .getResources().getString(R.string.rebind_getcode2),
		    new Object[] { Integer.valueOf(this.activity.countdownSeconds) }));
	    // Starting from 60, the button shows 60 down to 1, and the reset tick comes about 60
	    // seconds later.
	    this.activity.countdownSeconds = this.activity.countdownSeconds - 1;
	    this.activity.handler
		    .postDelayed(this.activity.countdownTask, 1000L);
	}
    }
}
