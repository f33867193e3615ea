/*
 * Click handler for the back button on the comment list; it closes the activity and plays the
 * slide-out-to-right animation with no enter animation.
 */
package com.draladex.comment;

import android.view.View;

import com.draladex.R;

//返回按钮的点击监听器，关闭评论列表界面
class CommentBackClickListener implements View.OnClickListener {
	final CommentActivity activity;
	CommentBackClickListener(CommentActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.umeng_fb_slide_out_from_right);
	}

	}
