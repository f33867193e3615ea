/*
 * A RelativeLayout that can be dragged right with one finger, moving between closed at offset 0
 * and open at three quarters of its width. dispatchTouchEvent hands each event to the children
 * first and then tracks the gesture. Once the finger passes a small threshold, the dominant axis
 * decides whether the frame takes over horizontal drags. From then on onInterceptTouchEvent steals
 * events, followFinger moves the frame, and settle snaps it on release. Drag distance comes from
 * the SlideLayout set with setSlideLayout. Every position change goes through moveTo, which
 * notifies the OnSlideListener.
 */
package com.draladex.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 支持滑动的Activity Frame
 * 
 */
public class SlideFrame extends RelativeLayout {

	/** 移动触发偏移量 */
	private int dumping;

	/** 打开触发偏移量 */
	private int openDumping;

	/** 判断滑动方向 */
	private int downX;
	private int downY;

	/** 移动偏移量 */
	private int moveX;
	private int moveY;

	/** 初始化标记状态 */
	private boolean moved;

	/** 打开状态 */
	private boolean opened;

	/** 是否拦截横向滑动 **/
	private boolean intercepting;

	/** 关闭touch的波及 **/
	private boolean touchClosed;

	/** 位移动画 */
	private SlideAnimation animation;

	/**
	 * Frame offset at ACTION_DOWN; settle measures the drag from this value and springs back to
	 * it.
	 */
	private int startSlide;

	private SlideLayout slideLayout;

	private OnSlideListener slideListener;
	
	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel: 40dp at density 1.5 gives 60.5, so
	 * 60px.
	 */
	private int dpToPx(float dpValue) {
		final float scale = getContext().getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	private void initState() {
		// Both thresholds are dp values, converted on each use, so setDumping and setOpenDumping
		// also take dp.
		dumping = 8;
		openDumping = 40;
		intercepting = false;
		opened = false;
		moveX = 0;
		moveY = 0;
		downX = 0;
		downY = 0;
		touchClosed = false;
		setClickable(true);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public SlideFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initState();
	}

	public SlideFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		initState();
	}

	public SlideFrame(Context context) {
		super(context);
		initState();
	}

	/**
	 * 拦截Touch事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		super.onInterceptTouchEvent(ev);
		// Children keep receiving events until a horizontal drag is detected, or while the frame
		// is open; touchClosed overrides both cases.
		return !touchClosed && intercepting;
	}

	/**
	 * 处理Touch事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children always get the event first. The result of that call is ignored and true is
		// returned, so this frame keeps receiving the whole gesture.
		super.dispatchTouchEvent(ev);
		if(touchClosed) return true;
		
		moveX = (int) ev.getX(0);
		moveY = (int) ev.getY(0);

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX(0);
			downY = (int) ev.getY(0);
			// Read once per gesture, so a drag that starts while open is measured from the open
			// position.
			startSlide = getSlide();
			moved = false;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (intercepting) {
				settle();
			} else {
				// A gesture that was never taken over only resets the tracking coordinates.
				intercepting = false;
				moveX = 0;
				moveY = 0;
				downX = 0;
				downY = 0;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (intercepting) {
				followFinger();
			} else if (!moved) {
				// Direction is decided once per gesture; after that, a vertical gesture is ignored
				// here until the next DOWN clears moved.
				determineDirection();
			}
			break;
		}
		return true;
	}

	/** 判断方向 **/
	private void determineDirection() {
		// At density 2 the default 8dp becomes 16px. dx 30 and dy 10 pass it and count as a
		// horizontal drag, while dx 10 and dy 30 mark the gesture vertical.
		int dx = Math.abs(moveX - downX);
		int dy = Math.abs(moveY - downY);
		int dpDumping = dpToPx(dumping);

		if (dx > dpDumping || dy > dpDumping) {
			intercepting = dx > dy;
			moved = true;
		}
	}

	/** 吸附 **/
	private void settle() {
		int currentSlide = getSlide();
		int dpDumping = dpToPx(openDumping);
		// The default 40dp is 80px at density 2. A longer drag from startSlide toggles open or
		// closed through animateTo; a shorter one springs back and keeps intercepting only while
		// the frame is open.
		if (Math.abs(currentSlide - startSlide) > dpDumping) {
			animateTo(0);
		} else if (!opened) {
			intercepting = false;
			opened = false;
			animation = new SlideAnimation(this, getSlide(), startSlide, 0);
			startAnimation(animation);
		} else {
			intercepting = true;
			opened = true;
			animation = new SlideAnimation(this, getSlide(), startSlide, 0);
			startAnimation(animation);
		}
	}

	/** 跟随手指移动 **/
	private void followFinger() {
		// Uses the SlideLayout's x values, so setSlideLayout must be called before any horizontal
		// drag. startSlide 0, downX 100 and moveX 250 give 150; targets of 0 or less clamp to 0.
		int to = startSlide + slideLayout.moveX - slideLayout.downX;
		if (to > 0) {
			moveTo(to);
		} else if (to <= 0 && getSlide() != 0) {
			moveTo(0);
		}
	}

	/**
	 * 动画移动
	 * @param millis
	 *            以毫秒为单位的延迟启动
	 */
	public void animateTo(int millis) {
		if (!opened) {
			// Integer math: a width of 1080 gives 1080/4*3 = 810. The flags flip at once, before
			// the 200ms animation runs.
			animation = new SlideAnimation(this, getSlide(), getWidth() / 4 * 3, millis);
			startAnimation(animation);
			intercepting = true;
			opened = true;
		} else {
			animation = new SlideAnimation(this, getSlide(), 0, millis);
			startAnimation(animation);
			intercepting = false;
			opened = false;
		}
	}

	/**
	 * 直接移动位置
	 */
	public void moveTo(int offset) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			setX(offset);
		} else {
			// On API 10 and below the parent must supply RelativeLayout.LayoutParams, or this cast
			// fails. Equal left and negative right margins shift the frame without changing its
			// width.
			LayoutParams params = (LayoutParams) getLayoutParams();
			params.setMargins(offset, 0, -offset, 0);
			setLayoutParams(params);
		}
		// The first value is the offset divided by the open distance, and the second is the
		// distance still left to full opening. With width 1080 and offset 405, that is 0.5 and
		// 405.
		if (slideListener != null)
			slideListener.onSlide(Math.abs((float) offset / (getWidth() * 3 / 4)), getWidth() * 3 / 4 - offset);
	}
	
	/**
	 * 获取偏移值
	 */
	public int getSlide() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			return (int) getX();
		} else {
			LayoutParams params = (LayoutParams) getLayoutParams();
			// Reads back the left margin that moveTo writes on older levels.
			return params.leftMargin;
		}
	}

	public void setDumping(int dumping) {
		this.dumping = dumping;
	}

	public void setSlideLayout(SlideLayout slideLayout) {
		this.slideLayout = slideLayout;
	}

	public void setOnSlideListener(OnSlideListener listener) {
		slideListener = listener;
	}
	
	public void setOpenDumping(int dpOpenDumping) {
		this.openDumping = dpOpenDumping;
	}

	/**
	 * 封住手在此视图上的 touch 事件
	 * @param closed
	 *            <code>true</code> 封住 touch
	 */
	public void setCloseTouchEvent(boolean closed){
		// While closed, events still reach the children; only this frame's own tracking and
		// interception stop.
		this.touchClosed = closed;
	}
}
