/*
 * Sets up the clear-cache prompt: the caller's listener runs on the positive button, and the
 * negative button only dismisses the dialog.
 */
package com.draladex.dialog;

import android.view.View;

import com.draladex.R;

class ClearCacheConfigurer implements DialogConfigurer {

	private final View.OnClickListener listener;

	ClearCacheConfigurer(View.OnClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void configure(MessageDialog md) {
		md.setTitle(R.string.dialog_title_clear_cache);
		md.setMessage(R.string.dialog_message_clear_cache);
		// Nothing here dismisses the dialog on a positive click; any closing is left to the passed
		// listener.
		md.setPositiveButton(R.string.dialog_pos_clear_cache, listener);
		md.setNegativeButton(R.string.dialog_neg_clear_cache, new ClearCacheDismissListener(this, md));
	}
}
