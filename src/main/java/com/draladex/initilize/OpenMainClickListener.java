/*
 * Tapping the clickable guide page on a first run opens the main screen, finishes the splash and
 * slides the new screen in as the old one leaves.
 */
package com.draladex.initilize;

import android.content.Intent;
import android.view.View;

import com.draladex.R;
import com.draladex.main.MainActivity;

class OpenMainClickListener implements View.OnClickListener {
	final InitilizeActivity activity;
	
	OpenMainClickListener (InitilizeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
		activity.overridePendingTransition(R.anim.umeng_fb_slide_in_from_right, R.anim.umeng_fb_slide_out_from_left);
	}
}
