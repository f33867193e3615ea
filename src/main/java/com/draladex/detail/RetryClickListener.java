/*
 * Retry button of the detail error dialog: queues a new detail request, then closes the dialog.
 */
package com.draladex.detail;

import android.view.View;

class RetryClickListener implements View.OnClickListener{
	final DetailErrorListener listener;
	
	RetryClickListener (DetailErrorListener listener){
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		listener.activity.loadDetail();
		listener.activity.errorDialog.dismiss();
	}
}
