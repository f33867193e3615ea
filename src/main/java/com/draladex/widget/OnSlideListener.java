package com.draladex.widget;

public interface OnSlideListener { 

	/**
	 * <p/>
	 * 触发滑动动作
	 * 
	 * @param percent 滑动偏移比率
	 * @param offset 滑动偏移距离
	 */
	void onSlide(float percent, int offset);

}
