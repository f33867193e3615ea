/*
 * Positive-button handler of the exit dialog: a click finishes the activity given at construction
 * and leaves the dialog untouched.
 */
package com.draladex.dialog;

import android.app.Activity;
import android.view.View;

class OnBackFinishListener implements View.OnClickListener {

	final OnBackConfigurer configurer;
	private final Activity context;

	OnBackFinishListener(OnBackConfigurer configurer, Activity context) {
		this.configurer = configurer;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		context.finish();
	}
}
