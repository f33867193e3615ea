/*
 * Passes a click on the add-comment check button to submitComment, which ignores it if the rating
 * or text fails its checks.
 */
package com.draladex.comment;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

	final AddCommentActivity activity;
	
	SubmitClickListener(AddCommentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick ( View v ) {
		activity.submitComment ();

	}

}
