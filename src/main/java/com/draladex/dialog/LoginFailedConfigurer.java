/*
 * Sets up the login-failure prompt: the positive button dismisses the dialog, and the negative
 * button finishes the host activity without dismissing first.
 */
package com.draladex.dialog;

import android.app.Activity;

import com.draladex.R;

class LoginFailedConfigurer implements DialogConfigurer {

	private final Activity context;

	LoginFailedConfigurer(Activity context) {
		super();
		this.context = context;
	}

	@Override
	public void configure(MessageDialog md) {
		md.setTitle(R.string.dialog_title_login_failed);
		md.setMessage(R.string.dialog_message_login_failed);
		md.setPositiveButton(R.string.dialog_pos_login_failed, new LoginFailedDismissListener(this, md));
		// The activity given at construction is the one finished by the negative button.
		md.setNegativeButton(R.string.dialog_neg_login_failed, new LoginFailedFinishListener(this, context));
	}
}
