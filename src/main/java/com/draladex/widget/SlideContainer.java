package com.draladex.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a SlideActivity's content. A drag to the right moves the content with the finger; let go
 * past a third of the width, the screen slides off and the activity closes, otherwise it slides
 * back. Taps and vertical drags reach the children as before.
 */
public class SlideContainer extends FrameLayout {

	final SlideActivity activity;

	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean dragging;

	public SlideContainer(SlideActivity activity, Context context) {
		super(context);
		this.activity = activity;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// only a horizontal drag to the right is taken from the children
			dragging = dx > touchSlop && dx > Math.abs(ev.getY() - downY);
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// the down point was taken by onInterceptTouchEvent, which sees every down first
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			activity.setSlideOffset((int) Math.max(0, ev.getX() - downX));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			settle();
			break;
		}
		return true;
	}

	/** 松手：超过三分之一宽度则滑出并关闭，否则滑回 */
	private void settle() {
		int offset = activity.getSlideOffset();
		ActivitySlideAnimation animation;
		if (offset > getWidth() / 3) {
			animation = new ActivitySlideAnimation(activity, offset, getWidth(), 0);
			animation.setAnimationListener(new SlideCloseListener(this));
		} else {
			animation = new ActivitySlideAnimation(activity, offset, 0, 0);
		}
		startAnimation(animation);
	}
}
