/*
 * RelativeLayout that records the first pointer's x at DOWN and at each MOVE in public fields,
 * then dispatches the event normally. SlideFrame.followFinger reads these fields to work out drag
 * distance.
 */
package com.draladex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class SlideLayout extends RelativeLayout {

	/** DOWN事件X位移 */
	public int downX;

	/** MOVE事件X位移 */
	public int moveX;

	public SlideLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SlideLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SlideLayout(Context context) {
		super(context);
		init();
	}

	private void init() {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX(0);
			break;
		case MotionEvent.ACTION_MOVE:
			moveX = (int) ev.getX(0);
			break;
		}
		// The fields are updated before any child sees the event.
		return super.dispatchTouchEvent(ev);
	}
	
}
