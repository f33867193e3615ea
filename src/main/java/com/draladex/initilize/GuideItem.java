/*
 * Holds the views of one guide page: the inflated root, the background image, the overlay image
 * and the caption.
 */
package com.draladex.initilize;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class GuideItem {

	final InitilizeActivity activity;

	public GuideItem(InitilizeActivity activity) {
		this.activity = activity;
	}

	public ImageView image;
	public ImageView upImage;
	public TextView text;
	public View view;

}
