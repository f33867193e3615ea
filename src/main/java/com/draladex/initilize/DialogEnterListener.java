/*
 * Enter button of the version warning dialog: stops the pending splash timer, goes on to the main
 * screen and closes the dialog.
 */
package com.draladex.initilize;

import android.view.View;

class DialogEnterListener implements View.OnClickListener{
	final InitilizeActivity activity;
	
	DialogEnterListener (InitilizeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!activity.timerElapsed){
			activity.timer.cancel();
		}
		activity.enterMain();
		activity.updateDialog.dismiss(); 
	}
}
