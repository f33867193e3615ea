package com.draladex.webview;

import android.content.Context;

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

}
