/*
 * Handler for the submit error dialog's button: it submits the current rating and text again, then
 * closes that dialog.
 */
package com.draladex.comment;

import android.view.View;

class SubmitDialogListener implements View.OnClickListener {

	final AddCommentActivity activity;
	
	SubmitDialogListener(AddCommentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick ( View v ) {
		activity.submitComment ();
		activity.errorDialog.dismiss ();
	}

}
