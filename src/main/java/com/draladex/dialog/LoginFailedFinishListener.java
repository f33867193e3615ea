/*
 * Negative-button handler of the login-failure dialog: a click finishes the activity given at
 * construction, without touching the dialog itself.
 */
package com.draladex.dialog;

import android.app.Activity;
import android.view.View;

class LoginFailedFinishListener implements View.OnClickListener {

	final LoginFailedConfigurer configurer;
	private final Activity context;

	LoginFailedFinishListener(LoginFailedConfigurer configurer,
			Activity context) {
		this.configurer = configurer;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		context.finish();
	}
}
