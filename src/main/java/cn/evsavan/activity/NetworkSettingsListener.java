/*
 * Answers a network dialog choice: it finishes the activity first when finishOnClose is set, and
 * for choice 1 opens the system wireless settings.
 */
package cn.evsavan.activity;

import android.content.Intent;

import cn.evsavan.view.ChoiceListener;

final class NetworkSettingsListener implements ChoiceListener {
    final BaseActivity activity;
    private final boolean finishOnClose;

    NetworkSettingsListener(BaseActivity activity, boolean finishOnClose) {
        this.activity = activity;
        this.finishOnClose = finishOnClose;
    }

    @Override
    public final void onChoice(int index) {
        // Finishing first still lets the startActivity below open the settings screen.
        if (finishOnClose) activity.finish();
        if (index == 1) {
            activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
        }
    }
}
