/*
 * Reacts to each edit of the contact search field. An empty field hides the clear button and uses
 * the smaller text size; otherwise the button shows at size 14. Either way, the fragment then
 * searches contacts with the new text.
 */
package cn.evsavan.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {

    final ContactFragment fragment;
    
    SearchTextWatcher(ContactFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            fragment.clearButton.setVisibility(View.GONE);

            // Sizes passed to setTextSize(float) are in scaled pixels.
            fragment.searchInput.setTextSize(12);
        } else {
            fragment.clearButton.setVisibility(View.VISIBLE);
            fragment.searchInput.setTextSize(14);
        }

        try {
            // Any Exception from the search is caught and logged, so a failing search does not
            // stop typing.
            ContactFragment.searchContacts(fragment, s.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
