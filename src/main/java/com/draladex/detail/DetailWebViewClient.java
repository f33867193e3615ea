package com.draladex.detail;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draladex.webview.WebPageClient;

/**
 * Hides the loading dialog once the detail page has loaded, then hands its images to the bridge.
 */
class DetailWebViewClient extends WebViewClient {
	final DetailActivity activity;

	DetailWebViewClient(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.hideLoading();
		view.loadUrl(WebPageClient.IMAGE_CLICK_SCRIPT);
	}
}
