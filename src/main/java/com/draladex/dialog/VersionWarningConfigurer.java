/*
 * Sets up the version-warning prompt. The caller's listener, passed as updateListener by
 * DialogHelper, goes on the positive button. The negative button goes to
 * VersionWarningCancelListener, which receives the activity given at construction.
 */
package com.draladex.dialog;

import android.app.Activity;
import android.view.View;

import com.draladex.R;

class VersionWarningConfigurer implements DialogConfigurer {

	private final View.OnClickListener positiveListener;
	private final Activity context;

	VersionWarningConfigurer(View.OnClickListener positiveListener, Activity context) {
		super();
		this.positiveListener = positiveListener;
		this.context = context;
	}

	@Override
	public void configure(MessageDialog md) {
		md.setTitle(R.string.dialog_title_version_warning);
		md.setMessage(R.string.dialog_message_version_warning);
		md.setPositiveButton(R.string.dialog_pos_version_warning,
				positiveListener);
		md.setNegativeButton(R.string.dialog_neg_version_warning, new VersionWarningCancelListener(this, context));
	}
}
