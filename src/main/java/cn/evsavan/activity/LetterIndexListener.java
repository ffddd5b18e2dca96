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
        // On release, queue message 0 so the overlay hides after 1000 ms.
        if (!touched) {
            Message localMessage = new Message();
            localMessage.what = 0;
            fragment.hideHandler.sendMessageDelayed(localMessage, 1000L);
        }
    }

    @Override
    public final void onLetterChanged(char letter) {
        SystemUtil.hideKeyboard(fragment.searchInput);
        if (fragment.contactAdapter != null) {
            String localCharSequence = new StringBuilder(String.valueOf(letter)).toString();
            int i;
            // "↑" jumps to the top without showing the overlay.
            if (localCharSequence.equals("↑")) {
                i = 0;
            } else {
                // The +1 matches the list header row. A letter not in the list gives -10 from
                // positionOf, so i stays negative and nothing moves.
                int j = fragment.contactAdapter.positionOf(localCharSequence) + 1;
                i = j;
            }
            if (i >= 0) {
                fragment.contactList.setSelection(i);
                if (i != 0) {
                    fragment.letterTextView.setText(localCharSequence);
                    // The overlay lists the group ContactUtil keeps for this letter.
                    fragment.letterGroupAdapter.setItems((List) ContactUtil.getInstance().groupsByLetter
                            .get(localCharSequence));
                    fragment.letterOverlay.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
