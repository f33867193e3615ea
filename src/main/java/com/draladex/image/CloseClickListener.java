/*
 * Closes the full-screen image screen when the image is tapped.
 */
package com.draladex.image;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
	final ImageActivity activity;
	
	CloseClickListener (ImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		 activity.finish();
	}
}
