/*
 * Negative-button handler of the version-error dialog: a click finishes the activity passed in at
 * construction, leaving the dialog itself untouched.
 */
package com.draladex.dialog;

import android.app.Activity;
import android.view.View;

class VersionErrorCancelListener implements View.OnClickListener {

	final VersionErrorConfigurer configurer;
	private final Activity context;

	VersionErrorCancelListener(VersionErrorConfigurer configurer, Activity context) {
		this.configurer = configurer;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		context.finish();
	}
}
