package cn.evsavan.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.evsavan.util.PhoneUtil;

final class PhoneTextWatcher implements TextWatcher {
    final PasswordFindActivity activity;

    PhoneTextWatcher(PasswordFindActivity passwordfindactivity) {
        activity = passwordfindactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (!activity.mode.equals(editable.toString())) {
            activity.mode = PhoneUtil.formatPhoneNumber(editable.toString().replaceAll(" ", ""));
            activity.phoneInput.setText(activity.mode);
        }
        activity.phoneInput.setSelection(activity.mode.length());
        activity.phoneNumber = activity.mode.replaceAll(" ", "");
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
