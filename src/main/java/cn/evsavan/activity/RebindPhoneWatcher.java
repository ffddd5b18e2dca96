/*
 * Formats the rebind phone field as the user types and keeps the activity's digits-only
 * phoneNumber up to date for the rebind requests.
 */
package cn.evsavan.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.evsavan.util.PhoneUtil;

final class RebindPhoneWatcher implements TextWatcher {
    final RebindActivity activity;

    RebindPhoneWatcher(RebindActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
	// formattedPhone holds the last formatted text. Setting the field to it calls this watcher
	// again, and the match then stops a second reformat.
	if (!this.activity.formattedPhone.equals(s.toString())) {
	    this.activity.formattedPhone = PhoneUtil.formatPhoneNumber(s.toString()
		    .replaceAll(" ", ""));
	    this.activity.phoneInput.setText(this.activity.formattedPhone);
	}
	this.activity.phoneInput.setSelection(this.activity.formattedPhone.length());
	// Spaces are removed, so the tasks always send bare digits.
	this.activity.phoneNumber = this.activity.formattedPhone.replaceAll(" ", "");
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
