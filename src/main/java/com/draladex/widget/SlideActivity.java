/*
 * Activity base that wraps its content in a SlideContainer so the content view can be shifted
 * horizontally. Every setContentView overload reuses one container, empties it, adds the new
 * content at full size, and installs the container as the real content view. contentView keeps the
 * inner view for setSlideOffset and getSlideOffset. closeSlide is the finish hook that
 * SlideCloseListener calls when its animation ends.
 */
package com.draladex.widget;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlideActivity extends FragmentActivity {

	/**
	 * Null until a setContentView call; the offset methods need that call first.
	 */
	protected View contentView;
	protected SlideContainer container;

	@Override
	public void setContentView(View view) {
		if (container == null) {
			container = new SlideContainer(this, this);
		} else
			container.removeAllViews();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		contentView = view;
		container.addView(contentView, params);
		super.setContentView(container);
	}

	@Override
	public void setContentView(int layoutResID) {
		if (container == null) {
			container = new SlideContainer(this, this);
		} else
			container.removeAllViews();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflating with no parent drops the layout root's own layout attributes; the match-parent
		// params below replace them.
		contentView = inflater.inflate(layoutResID, null);
		container.addView(contentView, params);
		super.setContentView(container);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		if (container == null) {
			container = new SlideContainer(this, this);
		} else
			container.removeAllViews();
		// The caller's params go to the container, not to the content.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		contentView = view;
		container.addView(contentView, layoutParams);
		super.setContentView(container, params);
	}

	/**
	 * 关闭Activity
	 */
	protected void closeSlide() {
		finish();
	}

	public void setSlideOffset(int x) {
		// API 11 and up move the view with setX. Older levels shift it by equal left and negative
		// right margins, casting back to the FrameLayout params the content was added with.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			contentView.setX(x);
		} else {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
			params.setMargins(x, 0, -x, 0);
			contentView.setLayoutParams(params);
		}
	}

	/**
	 * 获取当前偏移x量
	 */
	public int getSlideOffset() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			return (int) contentView.getX();
		} else {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
			// Returns the same left margin that setSlideOffset wrote on older levels.
			return params.leftMargin;
		}
	}
}
