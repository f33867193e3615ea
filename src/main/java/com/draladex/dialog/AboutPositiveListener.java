/*
 * Click handler for the about dialog's positive button: a click dismisses the MessageDialog passed
 * in at construction.
 */
package com.draladex.dialog;

import android.view.View;

class AboutPositiveListener implements View.OnClickListener {

	final AboutConfigurer configurer;
	private final MessageDialog md;

	AboutPositiveListener(AboutConfigurer configurer, MessageDialog md) {
		this.configurer = configurer;
		this.md = md;
	}

	@Override
	public void onClick(View v) {
		md.dismiss();
	}
}
