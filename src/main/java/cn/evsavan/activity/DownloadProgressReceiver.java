/*
 * Updates the download screen from a broadcast whose "data" bundle holds filelength, filename and
 * curlength. When backAllowed is set, it first sets up the views, the title, the size text and the
 * bar maximum; otherwise it only refreshes the downloaded amount, the percent text and the bar.
 */
package cn.evsavan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.evsavan.util.PhoneUtil;

final class DownloadProgressReceiver extends BroadcastReceiver {
    final DownloadFileActivity activity;

    DownloadProgressReceiver(DownloadFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.extras = intent.getBundleExtra("data");
        if (activity.backAllowed) {
            activity.initViews();
            activity.total = activity.extras.getInt("filelength");
            activity.titleView.setText(activity.extras.getString("filename"));
            activity.sizeView.setText(PhoneUtil.formatFileSize(activity.total));
            activity.progressBar.setMax(activity.total);
            activity.downloaded = activity.extras.getInt("curlength");
            // The 100L makes the product a long, so large byte counts don't overflow int; for
            // example, 512 of 2048 gives 51200 / 2048 = 25%.
            activity.progressText.setText((new StringBuilder(String.valueOf(activity.downloaded * 100L / activity.total))).append("%").toString());
            activity.progressBar.setProgress(activity.downloaded);
            return;
        } else {
            // This branch relies on the total stored by an earlier backAllowed broadcast for the
            // percentage.
            activity.downloaded = activity.extras.getInt("curlength");
            activity.progressText.setText((new StringBuilder(String.valueOf(activity.downloaded * 100L / activity.total))).append("%").toString());
            activity.progressBar.setProgress(activity.downloaded);
            return;
        }
    }
}
