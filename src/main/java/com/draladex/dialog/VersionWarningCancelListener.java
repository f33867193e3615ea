/*
 * Click handler that ends the activity it was built with; the clicked view plays no part.
 */
package com.draladex.dialog;

import android.app.Activity;
import android.view.View;

class VersionWarningCancelListener implements View.OnClickListener {

	final VersionWarningConfigurer configurer;
	/**
	 * The activity to finish, passed in by whoever builds the listener.
	 */
	private final Activity context;

	VersionWarningCancelListener(VersionWarningConfigurer configurer, Activity context) {
		this.configurer = configurer;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Closes the whole activity instead of dismissing the dialog.
		context.finish();
	}
}
