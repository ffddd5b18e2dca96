package cn.evsavan.activity;

import android.content.Intent;
import android.webkit.DownloadListener;

import cn.evsavan.core.DownloadManager;

/**
 * Downloads a file linked from the page with the app's download manager and opens the download
 * screen with the start result (0 started, 1 no storage, 2 not a network address, no dot in its
 * last segment, or another download running).
 */
final class WebDownloadListener implements DownloadListener {
	final WebViewActivity activity;

	WebDownloadListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		int result = DownloadManager.getInstance().startDownload(url);
		Intent intent = new Intent(activity, DownloadFileActivity.class);
		intent.putExtra("result", result);
		activity.startActivity(intent);
	}
}
