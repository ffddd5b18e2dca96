package cn.evsavan.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the loaded page's title in the screen's title line.
 */
final class WebPageChromeClient extends WebChromeClient {
	final WebViewActivity activity;

	WebPageChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (activity.titleView != null) {
			activity.titleView.setText(title);
		}
	}
}
