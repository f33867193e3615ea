/*
 * Closes the detail screen on a tap, sliding it out to the right in place of the default exit
 * animation.
 */
package com.draladex.detail;

import android.view.View;

import com.draladex.R;

class BackClickListener implements View.OnClickListener{
	final DetailActivity activity;
	
	BackClickListener (DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.umeng_fb_slide_out_from_right);
	}
	
}
