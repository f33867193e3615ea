/*
 * Click handler for the clear-cache dialog's negative button: a click dismisses the MessageDialog
 * passed in at construction.
 */
package com.draladex.dialog;

import android.view.View;

class ClearCacheDismissListener implements View.OnClickListener {

	final ClearCacheConfigurer configurer;
	private final MessageDialog md;

	ClearCacheDismissListener(ClearCacheConfigurer configurer, MessageDialog md) {
		this.configurer = configurer;
		this.md = md;
	}

	@Override
	public void onClick(View v) {
		md.dismiss();
	}
}
