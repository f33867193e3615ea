/*
 * Retry button of the video error dialog: it rebuilds and resends the video request, then closes
 * the dialog.
 */
package com.draladex.main.classroom;

import android.view.View;

class VideoRetryListener implements View.OnClickListener{
	
	final VideoListAdapter adapter;
	VideoRetryListener(VideoListAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		adapter.loadVideos();
		adapter.errorDialog.dismiss();
	}
}
