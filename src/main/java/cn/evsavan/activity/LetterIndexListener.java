/*
 * Drives the contact fragment's side letter bar. Each letter change hides the keyboard, scrolls
 * the contact list to that letter's first entry and fills the overlay with that letter's group.
 * Releasing the bar schedules the overlay to hide through message 0 on the hide handler.
 */
package cn.evsavan.activity;

import android.os.Message;
import android.view.View;

import cn.evsavan.util.ContactUtil;
import cn.evsavan.util.SystemUtil;
import cn.evsavan.view.LetterListener;

import java.util.List;

final class LetterIndexListener implements LetterListener {

    final ContactFragment fragment;

    LetterIndexListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTouchStateChanged(boolean touched) {
        // Only a release posts the hide, one second later; pressing does nothing here.
        if (!touched) {
            Message message = new Message();
            message.what = 0;
            fragment.hideHandler.sendMessageDelayed(message, 1000L);
        }
    }

    @Override
    public final void onLetterChanged(char letter) {
        SystemUtil.hideKeyboard(fragment.searchInput);
        // Letter events are ignored until the contact adapter exists.
        if (fragment.contactAdapter != null) {
            String letterText = String.valueOf(letter);
            int position;
            // The arrow scrolls to the top and leaves the overlay unchanged, because position 0
            // skips the overlay branch.
            if (letterText.equals("↑")) {
                position = 0;
            } else {
                // The +1 matches the list header row. A letter not in the list gives -10 from
                // positionOf, so position stays negative and nothing moves.
                position = fragment.contactAdapter.positionOf(letterText) + 1;
            }
            if (position >= 0) {
                fragment.contactList.setSelection(position);
                // For example, a letter whose first contact is at adapter position 3 selects row 4
                // and opens the overlay, while position 0 only scrolls.
                if (position != 0) {
                    fragment.letterTextView.setText(letterText);
                    // If the map lookup returns null, LetterGroupAdapter reports zero items and
                    // the overlay grid is empty.
                    fragment.letterGroupAdapter.setItems((List) ContactUtil.getInstance().groupsByLetter
                            .get(letterText));
                    fragment.letterOverlay.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
