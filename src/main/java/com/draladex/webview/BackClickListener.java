/*
 * Closes the given web page activity when tapped, with no enter animation and the same
 * slide-out-to-the-right exit animation the activity uses elsewhere.
 */
package com.draladex.webview;

import android.view.View;

import com.draladex.R;

/** 返回按钮按下后的处理 */
class BackClickListener implements View.OnClickListener {
	final WebViewActivity activity;

	BackClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.umeng_fb_slide_out_from_right);
	}
}
