package com.draladex.webview;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.draladex.image.ImageActivity;

/**
 * Javascript API 
 */
public class JsImageBridge {

	final WebViewActivity activity;
	private Context context;

	public JsImageBridge(WebViewActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	// called by the page script with the address of the tapped image
	@JavascriptInterface
	public void openImage(String url) {
		Intent intent = new Intent(context, ImageActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
}
