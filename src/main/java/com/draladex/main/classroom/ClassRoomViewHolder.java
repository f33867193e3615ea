/*
 * Caches a course row's image, title, description, click-count and level views in the row's tag,
 * and keeps the adapter that created it.
 */
package com.draladex.main.classroom;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class ClassRoomViewHolder {
	public NetworkImageView imageView;
	public TextView titleView;
	public TextView descriptionView;
	public TextView clickView;
	public TextView levelView;
	
	final ClassRoomListAdapter adapter;
	
	public ClassRoomViewHolder(ClassRoomListAdapter adapter){
		this.adapter = adapter;
	}
}
