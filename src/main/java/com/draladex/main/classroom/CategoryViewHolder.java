/*
 * Caches the title view of a category row so that recycled rows skip findViewById.
 */
package com.draladex.main.classroom;

import android.widget.TextView;

public class CategoryViewHolder {
	public TextView titleView;
}
