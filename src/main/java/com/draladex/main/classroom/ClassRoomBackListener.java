/*
 * Title-bar back button: it finishes the classroom screen and plays the slide-out-to-right
 * animation, matching the hardware back key.
 */
package com.draladex.main.classroom;

import android.view.View;

import com.draladex.R;

class ClassRoomBackListener implements View.OnClickListener{
	
	final ClassRoomActivity activity;
	ClassRoomBackListener(ClassRoomActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0,R.anim.umeng_fb_slide_out_from_right);
	}
}
