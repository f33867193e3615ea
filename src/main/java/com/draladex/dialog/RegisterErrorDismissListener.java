/*
 * Click handler for the registration-error dialog's positive button: a click dismisses the
 * MessageDialog passed in at construction.
 */
package com.draladex.dialog;

import android.view.View;

class RegisterErrorDismissListener implements View.OnClickListener {

	final RegisterErrorConfigurer configurer;
	private final MessageDialog md;

	RegisterErrorDismissListener(RegisterErrorConfigurer configurer,
			MessageDialog md) {
		this.configurer = configurer;
		this.md = md;
	}

	@Override
	public void onClick(View v) {
		md.dismiss();
	}
}
