/*
 * Updates the search box look as text changes and sends the text to the activity's postFilter.
 */
package cn.evsavan.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class RecommendSearchWatcher implements TextWatcher {
    final RecommendAddActivity activity;

    RecommendSearchWatcher(RecommendAddActivity activity) {
	this.activity = activity;
    }

    public final void afterTextChanged(Editable editable) {
	// Empty text hides the clear button and uses the smaller text size.
	if (editable.length() == 0) {
	    this.activity.clearButton.setVisibility(View.GONE);
	    this.activity.searchInput.setTextSize(12F);
	} else {
	    this.activity.clearButton.setVisibility(View.VISIBLE);
	    this.activity.searchInput.setTextSize(18F);
	}
	try {
	    // Any exception from filtering is caught and printed, so typing can't crash the screen.
	    this.activity.postFilter(editable.toString());
	} catch (Exception exception) {
	    exception.printStackTrace();
	}
    }

    public final void beforeTextChanged(CharSequence charsequence,
	    int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i,
	    int j, int k) {
    }
}
