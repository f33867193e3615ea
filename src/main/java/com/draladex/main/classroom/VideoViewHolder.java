/*
 * Caches a video row's title and description views, plus the adapter that created it.
 */
package com.draladex.main.classroom;

import android.widget.TextView;

public class VideoViewHolder {

	public TextView titleView;
	public TextView descriptionView;
	
	final VideoListAdapter adapter;
	
	public VideoViewHolder(VideoListAdapter adapter){
		this.adapter = adapter;
	}
}
