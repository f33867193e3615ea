/*
 * A 200ms decelerating animation that slides an activity's content by calling
 * SlideActivity.setSlideOffset on every frame. It does not transform the view itself; the
 * Transformation is left untouched, so all motion comes from the offset call.
 */
package com.draladex.widget;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * 拖动动画
 * 
 */
public class ActivitySlideAnimation extends Animation {

	final SlideActivity activity;

	private float startValue;
	private float endValue;

	public ActivitySlideAnimation(SlideActivity activity, int startValue, int endValue, int startOffset) {
		super();

		this.activity = activity;
		this.startValue = startValue;
		this.endValue = endValue;

		setFillEnabled(false);
		setDuration(200);
		setRepeatCount(0);
		setStartOffset(startOffset);
		setInterpolator(new DecelerateInterpolator());
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear between the two values on the eased time: start 0 and end 600 at time 0.5 give
		// 300.
		float dValue = startValue + (endValue - startValue) * interpolatedTime;
		activity.setSlideOffset((int) dValue);
		super.applyTransformation(interpolatedTime, t);
	}

}
