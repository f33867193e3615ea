/*
 * Maps the adapter's load events to CommentActivity's footer: a start shows the spinner, and a
 * finish hides the footer while more pages may follow or shows its text once hasMore is false.
 */
package com.draladex.comment;

class CommentLoadListener implements LoadStateListener {
	final CommentActivity activity;
	
		CommentLoadListener(CommentActivity activity) {
		super();
		this.activity = activity;
	}

		@Override
		//开始加载的时候
		public void onLoadStart() {
			//更多评论隐藏，加载动画显示
			activity.showLoading();
			
		}
		@Override
		//加载完成之后
		public void onLoadFinished(boolean hasMore) {
			if(hasMore){
				//还可能有更多数据，隐藏底部文字和加载动画
				activity.hideLoadMore();
				
			}
			//没有更多数据
			else{			//底部文字显示，加载动画隐藏
				 activity. showLoadMoreText();
			}

}
}
