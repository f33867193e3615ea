/*
 * Finishes the owning container's activity through closeSlide once an attached animation ends;
 * start and repeat events are ignored.
 */
package com.draladex.widget;

import android.view.animation.Animation;

class SlideCloseListener implements Animation.AnimationListener {

	final SlideContainer owner;

	SlideCloseListener(SlideContainer owner) {
		this.owner = owner;
	}

	public void onAnimationEnd(Animation animation) {
		owner.activity.closeSlide();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}

}
