/*
 * Sets up the exit confirmation: the positive button finishes the activity given at construction,
 * and the negative button dismisses the dialog, leaving the activity running.
 */
package com.draladex.dialog;

import android.app.Activity;

import com.draladex.R;

class OnBackConfigurer implements DialogConfigurer {

	private final Activity context;

	OnBackConfigurer(Activity context) {
		super();
		this.context = context;
	}

	@Override
	public void configure(MessageDialog md) {
		md.setTitle(R.string.dialog_title_on_back);
		md.setMessage(R.string.dialog_message_on_back);
		md.setPositiveButton(R.string.dialog_pos_on_back, new OnBackFinishListener(this, context));
		md.setNegativeButton(R.string.dialog_neg_on_back, new OnBackDismissListener(this, md));
	}

}
