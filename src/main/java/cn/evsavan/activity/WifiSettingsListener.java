/*
 * Opens the system wireless settings screen when option 1 is chosen. Any other option does
 * nothing.
 */
package cn.evsavan.activity;

import android.content.Intent;

import cn.evsavan.view.ChoiceListener;

final class WifiSettingsListener implements ChoiceListener {
    final BaseFragment fragment;

    WifiSettingsListener(BaseFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public final void onChoice(int option) {
	if (option == 1)
	    fragment.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    }
}
