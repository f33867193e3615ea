/*
 * Click handler for the about dialog's negative button: a click dismisses the MessageDialog passed
 * in at construction.
 */
package com.draladex.dialog;

import android.view.View;

class AboutNegativeListener implements View.OnClickListener {

	final AboutConfigurer configurer;
	private final MessageDialog md;

	AboutNegativeListener(AboutConfigurer configurer, MessageDialog md) {
		this.configurer = configurer;
		this.md = md;
	}

	@Override
	public void onClick(View v) {
		md.dismiss();
	}
}
