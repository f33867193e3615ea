package com.draladex.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the loading dialog while a page loads, then hands every image of the page to the
 * "imagelistner" bridge so that a tap opens it.
 */
public class WebPageClient extends WebViewClient {

	/** Injected when a page has finished: a tap on an image passes its address to the bridge. */
	public static final String IMAGE_CLICK_SCRIPT = "javascript:(function(){"
			+ "var imgs=document.getElementsByTagName('img');"
			+ "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window.imagelistner.openImage(this.src);};}"
			+ "})()";

	final WebViewActivity activity;

	public WebPageClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.showLoading();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.hideLoading();
		view.loadUrl(IMAGE_CLICK_SCRIPT);
	}
}
