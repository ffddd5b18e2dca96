/*
 * Handles two broadcasts for the dial fragment. A balance update shows the progress indicator,
 * hides the minutes view, then refreshes the minutes and the mode icon. The clear action empties
 * the number input, and other actions are ignored.
 */
package cn.evsavan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class DialReceiver extends BroadcastReceiver {
    
    final DialFragment fragment;
    
    DialReceiver(DialFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("action_balance_update".equals(intent.getAction())) {
            fragment.balanceProgress.setVisibility(View.VISIBLE);
            fragment.minutesView.setVisibility(View.GONE);
            fragment.updateMinutes();
            DialFragment.updateModeIcon(fragment);
        } else if ("action_clear_keypadnum".equals(intent.getAction())) {
            fragment.numberInput.setText("");
        }
    }
}
