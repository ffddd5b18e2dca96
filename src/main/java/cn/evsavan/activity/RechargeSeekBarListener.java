/*
 * When the user releases the amount slider, the chosen coin amount is raised to at least 300 and
 * to the next preset. The slider, the label and the activity's money are then updated to match.
 */
package cn.evsavan.activity;

import android.text.Html;
import android.widget.SeekBar;

import cn.evsavan.R;

final class RechargeSeekBarListener implements
	android.widget.SeekBar.OnSeekBarChangeListener {
    final RechargeActivity activity;

    RechargeSeekBarListener(RechargeActivity rechargeActivity) {
	this.activity = rechargeActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress,
	    boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
	this.activity.coinAmount = seekbar.getProgress();
	// Amounts below 300 are raised to 300.
	if (this.activity.coinAmount < 300)
	    this.activity.coinAmount = 300;
	// The loop compares neighbouring presets, so it stops one before the end.
	int last = -1 + this.activity.presetAmounts.length;
	// snap the chosen amount up to the next preset value
	for (int index = 0;; index++) {
	    if (index < last) {
		// With presets {300, 500, 1000}, 620 skips the first pair, falls strictly between 500 and
		// 1000, and becomes 1000. An exact preset such as 500 never lies strictly between two
		// presets and stays as it is.
		if (this.activity.coinAmount >= this.activity.presetAmounts[(index + 1)]
			|| this.activity.coinAmount <= this.activity.presetAmounts[index])
		    continue;
		this.activity.coinAmount = this.activity.presetAmounts[index + 1];
	    }
	    this.activity.amountSeekBar.setProgress(this.activity.coinAmount);
	    this.activity.amountLabel.setText(Html.fromHtml(String
		    .format(this.activity.getResources().getString(
			    R.string.recharge_num), new Object[] {
			    Integer.valueOf(this.activity.coinAmount),
			    Integer.valueOf(this.activity.coinAmount / 10) })));
	    // money is one tenth of the coin amount, using integer division, so 1000 coins gives 100.
	    this.activity.money = (this.activity.coinAmount / 10);
	    return;
	}
    }
}
