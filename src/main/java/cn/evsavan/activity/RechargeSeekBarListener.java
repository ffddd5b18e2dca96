package cn.evsavan.activity;

import android.text.Html;
import android.widget.SeekBar;

final class RechargeSeekBarListener implements
	android.widget.SeekBar.OnSeekBarChangeListener {
    final RechargeActivity activity;

    RechargeSeekBarListener(RechargeActivity rechargeActivity) {
	this.activity = rechargeActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int paramInt,
	    boolean paramBoolean) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
	this.activity.maxAmount = seekbar.getProgress();
	// Amounts below 300 are raised to 300.
	if (this.activity.maxAmount < 300)
	    this.activity.maxAmount = 300;
	int i = -1 + this.activity.presetAmounts.length;
	// snap the chosen amount up to the next preset value
	for (int j = 0;; j++) {
	    int k = 0;
	    // presetAmounts must be ascending. An amount strictly between two presets becomes the
	    // higher one; one equal to a preset, or beyond the last, stays as it is.
	    if (j < i) {
		if (this.activity.maxAmount >= this.activity.presetAmounts[(j + 1)]
			|| this.activity.maxAmount <= this.activity.presetAmounts[j])
		    continue;
		RechargeActivity rechargeactivity = this.activity;
		int[] arrayOfInt = this.activity.presetAmounts;
		k = j + 1;
		rechargeactivity.maxAmount = arrayOfInt[k];
	    }
	    this.activity.amountSeekBar.setProgress(this.activity.maxAmount);
	    this.activity.amountLabel.setText(Html.fromHtml(String
		    .format(this.activity.getResources().getString(
			    0x7f080090), new Object[] {
			    Integer.valueOf(this.activity.maxAmount),
			    Integer.valueOf(this.activity.maxAmount / 10) })));
	    // money is a tenth of the amount, e.g. 500 gives 50.
	    this.activity.money = (this.activity.maxAmount / 10);
	    return;
	}
    }
}
