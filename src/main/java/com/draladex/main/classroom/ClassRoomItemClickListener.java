/*
 * Opens the media player for a tapped video, passing its id and name plus the course's video
 * server, which the classroom screen read from its own intent.
 */
package com.draladex.main.classroom;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draladex.api.course.Video;
import com.draladex.player.MediaPlayActivity;

class ClassRoomItemClickListener implements AdapterView.OnItemClickListener{
	
	final ClassRoomActivity activity;
	ClassRoomItemClickListener(ClassRoomActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// This list has no header or footer, so position indexes the adapter directly.
		Video video = (Video) activity.adapter.getItem(position);
		Intent mediaPlayIntent = new Intent(activity, MediaPlayActivity.class);
		mediaPlayIntent.putExtra("videoId", video.videoId);
		mediaPlayIntent.putExtra("title", video.name);
		mediaPlayIntent.putExtra("ccserver", activity.ccServer);
		activity.startActivity(mediaPlayIntent);
	}
}
