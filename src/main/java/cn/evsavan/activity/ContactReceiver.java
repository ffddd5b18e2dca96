/*
 * Handles two broadcast actions for the contact fragment. A balance update shows the progress
 * indicator, hides the minutes view and asks the fragment to refresh the minutes. The hide-keypad
 * action dismisses the soft keyboard from the search field, and any other action is ignored.
 */
package cn.evsavan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.evsavan.util.SystemUtil;

final class ContactReceiver extends BroadcastReceiver {
    
    final ContactFragment fragment;
    
    ContactReceiver(ContactFragment fragment){
        this.fragment = fragment;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_balance_update".equals(intent.getAction())) {
            fragment.balanceProgress.setVisibility(View.VISIBLE);
            fragment.minutesView.setVisibility(View.GONE);
            fragment.updateMinutes();
        } else if ("action_hide_keypad".equals(intent.getAction())) {
            SystemUtil.hideKeyboard(fragment.searchInput);
        }
    }
}
