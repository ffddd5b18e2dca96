/*
 * Dispatches three broadcast actions to the home fragment. An rp update refreshes its data, a
 * notice-center event refreshes the unread badge, and the guides action turns on the guides, shows
 * the more tip and tags the settings button true.
 */
package cn.evsavan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class HomeFragmentReceiver extends BroadcastReceiver {
    final HomeFragment fragment;

    HomeFragmentReceiver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("action_rp_update".equals(intent.getAction())) {
            // Refreshes only while the fragment is resumed and its "tab" argument is 1.
            if (fragment.resumed && fragment.getArguments().getInt("tab") == 1) {
                fragment.refreshData();
            }
            return;
        }
        if ("action_notice_center".equals(intent.getAction())) {
            HomeFragment.refreshUnreadBadge(fragment);
            return;
        }
        if ("action_show_guides".equals(intent.getAction())) {
            HomeFragment.enableGuides(fragment);
            fragment.moreTip.setVisibility(View.VISIBLE);
            fragment.settingButton.setTag(Boolean.valueOf(true));
        }
    }
}
