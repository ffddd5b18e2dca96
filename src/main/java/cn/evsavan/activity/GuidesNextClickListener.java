/*
 * Leaves the guide screens: a click opens TaoPhoneHome and finishes the guides activity, so back
 * navigation doesn't return to it.
 */
package cn.evsavan.activity;

import android.view.View;

import cn.evsavan.core.ServiceLauncher;

final class GuidesNextClickListener implements android.view.View.OnClickListener {
    final GuidesActivity activity;

    GuidesNextClickListener(GuidesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ServiceLauncher.openActivity(activity, TaoPhoneHome.class);
        activity.finish();
    }
}
