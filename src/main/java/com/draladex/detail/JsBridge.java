package com.draladex.detail;

import android.content.Context;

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

}
