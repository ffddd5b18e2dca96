package cn.evsavan.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.evsavan.util.PhoneUtil;

/**
 * Only reformat when the text differs from the last formatted value, because setText below would
 * otherwise trigger this watcher again without end.
 */
final class RebindPhoneWatcher implements TextWatcher {
    final RebindActivity activity;

    RebindPhoneWatcher(RebindActivity rebindactivity) {
	this.activity = rebindactivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
	if (!this.activity.mode.equals(s.toString())) {
	    this.activity.mode = PhoneUtil.formatPhoneNumber(s.toString()
		    .replaceAll(" ", ""));
	    this.activity.phoneInput.setText(this.activity.mode);
	}
	this.activity.phoneInput.setSelection(this.activity.mode.length());
	// phoneNumber holds the number with the spaces stripped out.
	this.activity.phoneNumber = this.activity.mode.replaceAll(" ", "");
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
	    int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
	    int count) {
    }
}
