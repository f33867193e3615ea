/*
 * Click handler for the login-failure dialog's positive button: a click dismisses the
 * MessageDialog passed in at construction.
 */
package com.draladex.dialog;

import android.view.View;

class LoginFailedDismissListener implements View.OnClickListener {

	final LoginFailedConfigurer configurer;
	private final MessageDialog md;

	LoginFailedDismissListener(LoginFailedConfigurer configurer,
			MessageDialog md) {
		this.configurer = configurer;
		this.md = md;
	}

	@Override
	public void onClick(View v) {
		md.dismiss();
	}
}
