/*
 * Schedules the contact fragment's letter overlay to hide once the list stops scrolling; onScroll
 * does nothing.
 */
package cn.evsavan.activity;

import android.os.Message;
import android.widget.AbsListView;

final class ContactScrollListener implements AbsListView.OnScrollListener {
    
    final ContactFragment fragment;

    ContactScrollListener(ContactFragment fragment){
        this.fragment = fragment;
    }
    
    @Override
    public final void onScroll(AbsListView view, int firstVisibleIndex, int visibleCount, int totalCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
        // Once scrolling stops, message 0 hides the letter overlay after one second.
        if (state == SCROLL_STATE_IDLE) {
            Message message = new Message();
            message.what = 0;
            // Each idle transition posts another delayed message without removing earlier ones;
            // ContactTouchListener removes pending message 0 when a letter cell is pressed.
            fragment.hideHandler.sendMessageDelayed(message, 1000L);
        }
    }
}
