/*
 * Hides the contact fragment's letter overlay when message 0 arrives. The scroll and letter
 * listeners post that message with a one-second delay, and the touch listener removes it to keep
 * the overlay open.
 */
package cn.evsavan.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class DelayedHideHandler extends Handler {
    
    final ContactFragment fragment;
    
    DelayedHideHandler(ContactFragment fragment){
        this.fragment = fragment;
    }
    
    @Override
    public final void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 0:
                fragment.letterOverlay.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
