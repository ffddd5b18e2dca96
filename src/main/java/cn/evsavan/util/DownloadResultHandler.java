/*
 * A choice callback: option 1 stores the forced-update flag, starts downloading the path and opens
 * the download screen with the start result, and any other choice does nothing.
 */
package cn.evsavan.util;

import android.content.Context;
import android.content.Intent;

import cn.evsavan.activity.DownloadFileActivity;
import cn.evsavan.core.AppManager;
import cn.evsavan.core.DownloadManager;
import cn.evsavan.view.ChoiceListener;

final class DownloadResultHandler implements ChoiceListener {
    private final Context context;
    private final boolean force;
    private final String path;

    DownloadResultHandler(Context context, boolean force, String path) {
        this.context = context;
        this.force = force;
        this.path = path;
    }

    @Override
    public final void onChoice(int which) {
        if( which == 1 ) {
            // The force flag is stored before the download starts.
            AppManager.getInstance(context).getAppInfo().setForceUpdate(force);
    
            int result = DownloadManager.getInstance().startDownload(path);
    
            Intent intent = new Intent(context, DownloadFileActivity.class);
            // The int from startDownload is passed along unchanged for DownloadFileActivity to
            // interpret.
            intent.putExtra("result", result);
            context.startActivity(intent);
        }
    }
}
