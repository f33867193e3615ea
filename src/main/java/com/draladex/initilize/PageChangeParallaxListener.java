/*
 * Gives the guide pages a parallax effect: while the pager scrolls between two pages, each
 * background image moves at half the page speed.
 */
package com.draladex.initilize;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class PageChangeParallaxListener implements ViewPager.OnPageChangeListener {
	final InitilizeActivity activity;
	
	PageChangeParallaxListener (InitilizeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int value) {}
	@Override
	public void onPageScrollStateChanged(int value) {}
	
	@SuppressLint("NewApi")
	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		// The last page has no next page to shift, so scrolling there does nothing.
		if (position < activity.adapter.getCount() - 1){
			ImageView last = activity.adapter.items.get(position).image;
			ImageView next = activity.adapter.items.get(position + 1).image;
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				// Example: a 720-pixel image scrolled 200 pixels moves the current one right by
				// 100 and puts the next at -(360 - 100) = -260, which reaches 0 at full scroll.
				last.setX((int)(offsetPixels / 2.0f));
				next.setX(-(int)(next.getWidth() / 2.0f - offsetPixels / 2.0f));
			} else {
				// Older platforms lack setX, so the same shifts are made with equal and opposite
				// left and right margins.
				RelativeLayout.LayoutParams lastLP = (RelativeLayout.LayoutParams) last.getLayoutParams();
				RelativeLayout.LayoutParams nextLP = (RelativeLayout.LayoutParams) next.getLayoutParams();
				
				lastLP.leftMargin = (int) (offsetPixels / 2.0f);
				lastLP.rightMargin = -lastLP.leftMargin;
				last.setLayoutParams(lastLP);
				
				float dist = next.getWidth() / 2.0f - offsetPixels / 2.0f;
				nextLP.leftMargin = -(int) dist;
				nextLP.rightMargin = (int) dist;
				next.setLayoutParams(nextLP);
			}
			
		}
	}
}
