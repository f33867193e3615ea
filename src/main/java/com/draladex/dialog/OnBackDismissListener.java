/*
 * Click handler for the exit dialog's negative button: a click dismisses the MessageDialog passed
 * in at construction.
 */
package com.draladex.dialog;

import android.view.View;

class OnBackDismissListener implements View.OnClickListener {

	final OnBackConfigurer configurer;
	private final MessageDialog md;

	OnBackDismissListener(OnBackConfigurer configurer, MessageDialog md) {
		this.configurer = configurer;
		this.md = md;
	}

	@Override
	public void onClick(View v) {
		md.dismiss();
	}
}
