/*
 * Back button handler for the player: it finishes the activity and plays a slide-out.
 */
package com.draladex.player;

import android.view.View;

import com.draladex.R;

class BackClickListener implements View.OnClickListener {
	final MediaPlayActivity activity;

	BackClickListener(MediaPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		// Set right after finish so the closing uses it; 0 means no enter animation.
		activity.overridePendingTransition(0, R.anim.umeng_fb_slide_out_from_right);
	}
}
