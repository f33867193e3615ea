package com.draladex.detail;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.draladex.image.ImageActivity;

/**
 * Registered with the WebView in showDetail; holds the activity and context it was built with.
 */
public class JsBridge {

	private Context context;
	final DetailActivity activity;

	public JsBridge(DetailActivity activity, Context context) {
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
