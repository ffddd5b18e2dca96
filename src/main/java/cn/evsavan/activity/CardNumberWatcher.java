package cn.evsavan.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class CardNumberWatcher implements TextWatcher {
    final RechargeCardActivity activity;
    String lastText;
    EditText editText;

    public CardNumberWatcher(RechargeCardActivity rechargecardactivity,
	    EditText paramEditText) {
	activity = rechargecardactivity;
	lastText = "";
	editText = paramEditText;
    }

    // groups the digits in blocks of four separated by spaces
    @Override
    public final void afterTextChanged(Editable paramEditable) {
	String s = paramEditable.toString();
	String s1;
	// lastText is what this watcher last wrote. Equal text means the change came from setText
	// below, so only the cursor is moved.
	if (!lastText.equals(s)) {
	    lastText = "";
	    s1 = s.replace(" ", "");
	    int i = s1.length();
	    for (int j = 0;; j += 4) {
		if (j >= i) {
		    editText.setText(lastText);
		    editText.setSelection(editText.length());
		    return;
		}
		// The final block holds the leftover one to four digits with no trailing space, e.g. 10
		// digits give "1234 5678 90".
		if (j + 4 >= i) {
		    String s3 = lastText;
		    lastText = (new StringBuilder(String.valueOf(s3))).append(
			    s1.substring(j, i)).toString();
		} else {
		    String s2 = lastText;
		    lastText = (new StringBuilder(String.valueOf(s2)))
			    .append(s1.substring(j, j + 4)).append(" ")
			    .toString();
		}
	    }
	}
	editText.setSelection(editText.length());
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
