/*
 * Lists the comments for one goods item, which CommentAdapter loads page by page, and keeps a
 * footer in step with load state through CommentLoadListener. The write button goes through login
 * (request 0x30) when needed and then to AddCommentActivity (request 0x99). onActivityResult
 * chains these two and reloads the list from the first page after the comment screen closes.
 */
package com.draladex.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.application.UserSettings;
import com.draladex.widget.SlideActivity;

public class CommentActivity extends SlideActivity {

	/*标题栏控件*/
	private TextView titleText;				//标题
	private ImageButton titleLeftButton;	//返回
	private ImageButton titleRightButton;	//写评论

	/**
	 * Package-visible so WriteCommentClickListener can pass it on to the add-comment screen.
	 */
	String goodsId;							//参数传入的商品id
	
	private CommentAdapter commentAdapter;
	
	private ListView commentList;
	private TextView loadMoreText;
	private ProgressBar loadMoreProgress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		
		Bundle options = getIntent().getExtras();
		goodsId = options.getString("goodsId");
		
		initTitleBar();
		initViews();
		
	}
	//查找标题栏控件，并添加点击事件监听器
	private void initTitleBar(){
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(getString(R.string.activity_comment_title));
		titleLeftButton = (ImageButton) findViewById(R.id.title_left);
		titleLeftButton.setImageResource(R.drawable.ic_back);
		titleLeftButton.setOnClickListener(new CommentBackClickListener(this));
		titleRightButton = (ImageButton)  findViewById(R.id.title_right);
		titleRightButton.setImageResource(R.drawable.ic_add_comment);
		//发表评论按钮
		titleRightButton.setOnClickListener(new WriteCommentClickListener(this));
	}
	private void initViews(){
		commentList = (ListView) findViewById(R.id.commentList);
		commentAdapter = new CommentAdapter (this);
		// The first page is requested before the load listener is set; the adapter only calls the
		// listener when one exists.
		commentAdapter.loadComments(goodsId);
		//加载列表底部“加载更多”的布局
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footerView = inflater.inflate(R.layout.footview_loadmore, null);
		loadMoreText = (TextView) footerView.findViewById(R.id.loadmore_text);
		loadMoreProgress =(ProgressBar) footerView.findViewById(R.id.loadmore_progress);
		//加载状态监听器
		commentAdapter.setLoadListener(new CommentLoadListener(this)); 
		// Both footer views start hidden until a load reports its state.
		hideLoadMore();
		// Passing false makes the footer unselectable; on older Android versions a footer has to
		// be added before setAdapter.
		commentList.addFooterView(footerView,null,false);
		commentList.setAdapter(commentAdapter);
		
		
	}
	//显示加载状态
	final void showLoading(){
		//更多的评论数据加载需要时间，所以要在界面显示加载的状态
		//显示的状态是加载动画，旋转条
		//显示更多评论的隐藏
		loadMoreText.setVisibility(View.INVISIBLE);
		//加载动画显示
		loadMoreProgress.setVisibility(View.VISIBLE);
	}
	//显示加载更多
	final void showLoadMoreText(){
		//显示更多评论
		//加载动画隐藏
		loadMoreText.setVisibility(View.VISIBLE);	
		loadMoreProgress.setVisibility(View.INVISIBLE);	
	}
	
	final void hideLoadMore(){
		//隐藏更多评论
		loadMoreText.setVisibility(View.INVISIBLE);	
		loadMoreProgress.setVisibility(View.INVISIBLE);	
	}

	/**
	 * 从登录界面或添加评价界面返回后的处理*/
	@Override
	protected void onActivityResult( int requestCode , int resultCode , Intent data ) {
		super.onActivityResult(requestCode, resultCode, data);
        // 0x30 is the login request from WriteCommentClickListener; if login was abandoned,
        // isLoggedIn stays false and no comment screen opens.
        if (requestCode == 0x30 && UserSettings.getInstance().isLoggedIn()) {
            //从登录界面返回后，打开添加评价界面
            Intent intent = new Intent(this, AddCommentActivity.class);
            intent.putExtra("goodsId", goodsId);
            startActivityForResult(intent, 0x99);
            overridePendingTransition(R.anim.umeng_fb_slide_in_from_right, 0);
        } else if (requestCode == 0x99) {
            // Any return from the add-comment screen, whatever its result code, reloads from page
            // 0 so a new comment appears.
            commentAdapter.loadComments(goodsId);
        }
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the adapter's error dialog so that it does not outlive this window.
		commentAdapter.dismissDialog();
	
	}
	@Override
	public boolean onKeyDown ( int keyCode , KeyEvent event ) {

		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			finish();
			overridePendingTransition(0,R.anim.umeng_fb_slide_out_from_right);

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
        cn.jpush.android.b.f.d(this);	
	}
	@Override
	protected void onResume() {
		super.onResume();
        cn.jpush.android.b.f.c(this);
	}
	
}
