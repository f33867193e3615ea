/*
 * Sets up the version-error prompt with title and message resources. The negative button finishes
 * the activity via VersionErrorCancelListener, and the positive one hands the same activity to
 * VersionErrorConfirmListener.
 */
package com.draladex.dialog;

import android.app.Activity;

import com.draladex.R;

class VersionErrorConfigurer implements DialogConfigurer {

	private final Activity context;

	VersionErrorConfigurer(Activity context) {
		super();
		this.context = context;
	}

	@Override
	public void configure(MessageDialog md) {
		md.setTitle(R.string.dialog_title_version_error);
		md.setMessage(R.string.dialog_message_version_error);
		md.setPositiveButton(R.string.dialog_pos_version_error, new VersionErrorConfirmListener(this, context));
		md.setNegativeButton(R.string.dialog_neg_version_error, new VersionErrorCancelListener(this, context));
	}
}
