/*
 * Click handler for the add-comment back button; it closes the activity and plays the
 * slide-out-to-right animation with no enter animation.
 */
package com.draladex.comment;

import android.view.View;

import com.draladex.R;

//返回按钮的点击监听器，关闭添加评价界面
class BackClickListener implements View.OnClickListener {

	final AddCommentActivity activity;

	BackClickListener(AddCommentActivity activity) {
		this.activity = activity;
	}
		@Override
		public void onClick(View v) {
			activity.finish();
			activity.overridePendingTransition(0, R.anim.umeng_fb_slide_out_from_right);	
		}
			
}
