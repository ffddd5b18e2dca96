package cn.evsavan.activity;

import android.content.Intent;

import cn.evsavan.view.ChoiceListener;

final class NetworkSettingsListener implements ChoiceListener {
    final BaseActivity activity;
    private final boolean finishOnClose;

    NetworkSettingsListener(BaseActivity baseactivity, boolean flag) {
        activity = baseactivity;
        finishOnClose = flag;
    }

    @Override
    public final void onChoice(int i) {
        if (finishOnClose) activity.finish();
        if (i == 1) {
            activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
        }
    }
}
