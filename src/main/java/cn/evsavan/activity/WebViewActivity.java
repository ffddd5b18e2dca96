/*
 * Shows a web page in a WebView, with the user's remaining minutes in a header and a recharge
 * icon. Back steps through the page history before leaving. Page events go to the two clients
 * built with this activity, and downloads go to WebDownloadListener.
 */
package cn.evsavan.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;
import cn.evsavan.core.ServiceLauncher;

public class WebViewActivity extends BaseActivity {
	
	private WebView webView;
	TextView titleView;
	
	WebViewClient webViewClient = new WebPageClient(this);
	WebChromeClient chromeClient = new WebPageChromeClient(this);
	
	@Override
	public void onBackPressed() {
	 	// Only when the page has no history left does back close the activity.
	 	if(webView.canGoBack()){
	 		webView.goBack();
	 	} else {
	 		super.onBackPressed();
	 	}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_recharge:
			ServiceLauncher.openActivity(this, ExchangeActivity.class);
			break;
		case R.id.iv_title_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webpage_activity);
		initTitleBar(this, R.string.evsavan_banner_title);
		titleView = (TextView) findViewById(R.id.tv1);
		
		TextView balanceView = (TextView) findViewById(R.id.balance_text);
		// The balance is read once at creation and is not refreshed while the page is open.
		String balanceText = AppManager.getInstance(this).getUserInfo().getMinutesLeft();
		balanceView.setText(Html.fromHtml(String.format(getResources().getString(R.string.balance), balanceText)));
		findViewById(R.id.icon_recharge).setOnClickListener(this);
		
		webView = (WebView) findViewById(R.id.content);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(chromeClient);
		WebSettings webSettings = webView.getSettings();
	    // JavaScript and zoom controls are turned on before loading, so the first page load
	    // already uses them.
	    webSettings.setJavaScriptEnabled(true);
	    webSettings.setBuiltInZoomControls(true);
	    webView.setHorizontalScrollBarEnabled(true);
	    // The starting intent must carry extras with a "url" string.
	    Bundle extras = getIntent().getExtras();
		String url = extras.getString("url");
		webView.loadUrl(url);
		webView.setDownloadListener(new WebDownloadListener(this));
	 }
	
}
