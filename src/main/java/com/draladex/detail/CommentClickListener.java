/*
 * Opens the comment screen for the loaded goods item on a tap, passing its id as the goodsId
 * extra.
 */
package com.draladex.detail;

import android.content.Intent;
import android.view.View;

import com.draladex.R;
import com.draladex.comment.CommentActivity;

class CommentClickListener implements View.OnClickListener{
	final DetailActivity activity;
	
	CommentClickListener (DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Taps made before a detail response has parsed do nothing, since there is no goods id to
		// pass yet.
		if (activity.detail != null) {
			Intent intent = new Intent(activity, CommentActivity.class);
			intent.putExtra("goodsId", activity.detail.goodsId);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.umeng_fb_slide_in_from_right, 0);
		}
	}
	
}
