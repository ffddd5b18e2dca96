/*
 * Formats the recharge phone field and keeps the activity's digits-only phone up to date. The
 * action button label changes with the number's length.
 */
package cn.evsavan.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.evsavan.util.PhoneUtil;

final class RechargePhoneWatcher implements TextWatcher {
    final RechargeActivity activity;

    RechargePhoneWatcher(RechargeActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
	// formattedPhone holds the last formatted text; comparing against it keeps setText below from
	// retriggering this watcher forever.
	if (!this.activity.formattedPhone.equals(s.toString())) {
	    // Spaces are removed before formatting, so input that is already grouped is formatted
	    // again from the bare digits.
	    this.activity.formattedPhone = PhoneUtil.formatPhoneNumber(s
		    .toString().replaceAll(" ", ""));
	    this.activity.phoneInput.setText(this.activity.formattedPhone);
	}
	this.activity.phoneInput.setSelection(this.activity.formattedPhone
		.length());
	this.activity.phone = this.activity.formattedPhone.replaceAll(" ", "");
	// Only an 11-digit number is validated. A valid one sets the button to "确定" and an invalid one
	// shows an error.
	if (this.activity.phone.length() == 11) {
	    if (PhoneUtil.getMobileNumber(this.activity.phone) == null)
		this.activity.showToast("手机号码格式有误");
	    else
		this.activity.actionButton.setText("确定");
	} else {
	    // Any other length sets the button back to "取消", including while typing.
	    this.activity.actionButton.setText("取消");
	}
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
