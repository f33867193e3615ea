/*
 * The retry reloads from page 0 with the adapter's stored goods id, not just the page that failed.
 */
package com.draladex.comment;

import android.view.View;

//评论加载出错时，对话框的重试按钮：重新加载评论并关闭对话框
class RetryClickListener implements View.OnClickListener {

	final CommentAdapter adapter;
	
	RetryClickListener(CommentAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		adapter.loadComments(adapter.goodsId);
		adapter.errorDialog.dismiss();
	}

	}
