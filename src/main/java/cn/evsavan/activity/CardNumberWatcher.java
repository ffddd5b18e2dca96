/*
 * Groups a card number typed into an EditText into blocks of four digits separated by spaces,
 * keeping the cursor at the end. It writes the regrouped text back into the same field, which
 * calls this watcher again. lastText holds the last text it produced, so that second call only
 * moves the cursor.
 */
package cn.evsavan.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class CardNumberWatcher implements TextWatcher {
    final RechargeCardActivity activity;
    String lastText;
    EditText editText;

    public CardNumberWatcher(RechargeCardActivity activity,
	    EditText editText) {
	this.activity = activity;
	lastText = "";
	this.editText = editText;
    }

    // groups the digits in blocks of four separated by spaces
    @Override
    public final void afterTextChanged(Editable editable) {
	String text = editable.toString();
	String digits;
	// Text that matches lastText is the watcher's own output coming back from setText, so it is
	// not regrouped again.
	if (!lastText.equals(text)) {
	    lastText = "";
	    digits = text.replace(" ", "");
	    int length = digits.length();
	    // Example with "12345678": start 0 adds "1234 ", start 4 adds "5678" with no trailing
	    // space, and start 8 ends the loop and writes "1234 5678".
	    for (int start = 0;; start += 4) {
		if (start >= length) {
		    editText.setText(lastText);
		    editText.setSelection(editText.length());
		    return;
		}
		// The last block has no trailing space, so an exact multiple of four never ends in a
		// blank.
		if (start + 4 >= length) {
		    lastText = (new StringBuilder(String.valueOf(lastText))).append(
			    digits.substring(start, length)).toString();
		} else {
		    lastText = (new StringBuilder(String.valueOf(lastText)))
			    .append(digits.substring(start, start + 4)).append(" ")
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
