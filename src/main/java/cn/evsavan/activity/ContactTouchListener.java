/*
 * One touch listener shared by the contact list, the search input and the letter-group cells,
 * branching on the touched view's id.
 */
package cn.evsavan.activity;

import android.view.MotionEvent;
import android.view.View;

import cn.evsavan.R;
import cn.evsavan.util.SystemUtil;

final class ContactTouchListener implements View.OnTouchListener {
    
    final ContactFragment fragment;
    
    ContactTouchListener(ContactFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        // Returns false after this branch so the list still handles the touch itself.
        if (v.getId() == R.id.list_view) {

            SystemUtil.hideKeyboard(fragment.searchInput);
            fragment.searchInput.clearFocus();

        } else if (v.getId() == R.id.search_phone_input) { // search

            fragment.clearButton.setVisibility(View.VISIBLE);
            fragment.headerView.setVisibility(View.GONE);
            fragment.searchInput.clearFocus();
            SystemUtil.showKeyboard(v);
            
        } else {
            
            // Letter-group cells carry their target list position as a tag string that must parse
            // as an int. A press scrolls the list there and cancels the pending hide, so the
            // overlay stays open.
            if (v.getId() == R.id.mDialogText && event.getAction() == MotionEvent.ACTION_DOWN) {

                fragment.contactList.setSelection(Integer.parseInt(v.getTag().toString()));
                fragment.hideHandler.removeMessages(0);
            }
            // Every other view, including letter cells on move or up events, has its touch
            // consumed here.
            return true;
        }
        
        return false;
    }
}
