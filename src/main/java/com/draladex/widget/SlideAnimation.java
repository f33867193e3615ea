/*
 * A 200ms decelerating animation that moves a SlideFrame through moveTo on every frame, so the
 * frame's slide listener hears every step.
 */
package com.draladex.widget;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * 滑动动画
 * 
 */
public class SlideAnimation extends Animation {

	final SlideFrame slideFrame;

	private float startValue;
	private float endValue;

	public SlideAnimation(SlideFrame frame, int startValue, int endValue, int startOffset) {
		super();

		slideFrame = frame;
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
		// Start 810 and end 0 at eased time 0.25 give 607.5, which is cast down to 607.
		float dValue = startValue + (endValue - startValue) * interpolatedTime;
		slideFrame.moveTo((int) dValue);
		super.applyTransformation(interpolatedTime, t);
	}

}
