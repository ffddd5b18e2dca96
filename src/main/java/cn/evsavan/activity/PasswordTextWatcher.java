/*
 * Restricts the new-password field to ASCII letters and digits. After each edit it checks only the
 * last character, and strips it with a toast when it falls outside a–z, A–Z and 0–9.
 */
package cn.evsavan.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordTextWatcher implements TextWatcher {
    final PasswordSetActivity activity;

    PasswordTextWatcher(PasswordSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            // Only letters and digits are accepted; strip the character just typed otherwise
            char c = editable.charAt(editable.length() - 1);
            if (c < 'a' || c > 'z')
                if (c < 'A' || c > 'Z')
                    if (c < '0' || c > '9') {
                        // replace removes every copy of that character, so "a#b#" becomes "ab";
                        // setText then re-runs this watcher on the shortened text.
                        activity.newPasswordInput.setText(editable.toString().replace(String.valueOf(c), ""));
                        activity.newPasswordInput.setSelection(activity.newPasswordInput.length());
                        activity.showToast((new StringBuilder("\u4E0D\u80FD\u8F93\u5165\u7279\u6B8A\u5B57\u7B26   ")).append(c).toString());
                    }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
