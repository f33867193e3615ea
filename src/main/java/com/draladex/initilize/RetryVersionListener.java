/*
 * Retry button of the version network-error dialog: requests the version again, then closes the
 * dialog.
 */
package com.draladex.initilize;

import android.view.View;

class RetryVersionListener implements View.OnClickListener{
	final InitilizeActivity activity;
	
	RetryVersionListener (InitilizeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.requestVersion();
		activity.updateDialog.dismiss();
	}
}
