package cn.evsavan.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.evsavan.util.PhoneUtil;

/**
 * Formats the typed number as "138 1234 5678" and keeps RegistDialog.phone as the digits.
 * Reformats only when the text differs from the last formatted value, because setText would
 * otherwise trigger this watcher again without end.
 */
final class PhoneWatcher implements TextWatcher {
	final RegistDialog activity;

	PhoneWatcher(RegistDialog activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (!activity.formattedPhone.equals(s.toString())) {
			activity.formattedPhone = PhoneUtil.formatPhoneNumber(s.toString().replaceAll(" ", ""));
			activity.phoneInput.setText(activity.formattedPhone);
		}
		activity.phoneInput.setSelection(activity.formattedPhone.length());
		activity.phone = activity.formattedPhone.replaceAll(" ", "");
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
