/*
 * Keeps the recovery phone field formatted. After each edit it reformats the digits with spaces
 * removed, moves the cursor to the end, and stores the unspaced number in phoneNumber for
 * FindPasswordTask.
 */
package cn.evsavan.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.evsavan.util.PhoneUtil;

final class PhoneTextWatcher implements TextWatcher {
    final PasswordFindActivity activity;

    PhoneTextWatcher(PasswordFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // setText re-enters this watcher; the new text then equals formattedPhone, which stops the
        // recursion.
        if (!activity.formattedPhone.equals(editable.toString())) {
            activity.formattedPhone = PhoneUtil.formatPhoneNumber(editable.toString().replaceAll(" ", ""));
            activity.phoneInput.setText(activity.formattedPhone);
        }
        activity.phoneInput.setSelection(activity.formattedPhone.length());
        activity.phoneNumber = activity.formattedPhone.replaceAll(" ", "");
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
