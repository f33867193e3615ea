/*
 * Opens login with request code 0x30 for a user who is not logged in, and otherwise opens the
 * add-comment screen with 0x99 and the goods id. CommentActivity.onActivityResult uses these codes
 * to open the comment screen after login or to reload the list afterwards.
 */
package com.draladex.comment;

import android.content.Intent;
import android.view.View;

import com.draladex.R;
import com.draladex.application.UserSettings;
import com.draladex.user.LoginActivity;

//写评论按钮：未登录时先打开登录界面，否则打开添加评价界面
class WriteCommentClickListener implements View.OnClickListener {

	final CommentActivity activity;
	WriteCommentClickListener(CommentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick ( View v ) {
        if(!UserSettings.getInstance().isLoggedIn()){
            Intent intent = new Intent(activity, LoginActivity.class);
            // This code must stay 0x30 to match the check in CommentActivity.onActivityResult.
            activity.startActivityForResult(intent, 0x30 );
            activity.overridePendingTransition(R.anim.umeng_fb_slide_in_from_right, 0);
        }else{
            Intent intent = new Intent(activity, AddCommentActivity.class);
            intent.putExtra("goodsId",activity. goodsId);
            activity.startActivityForResult(intent, 0x99);
            activity.overridePendingTransition(R.anim.umeng_fb_slide_in_from_right, 0);
        }
		
	}

}
