/*
 * Loads and shows every video of one course from a single request, with no paging. loadVideos
 * builds a fresh request for the course id and queues it under the activity's tag, so the
 * activity's onDestroy cancels it. A reply replaces the whole array, and a failure opens a network
 * error dialog whose retry calls loadVideos again. The activity's click listener reads rows back
 * through getItem.
 */
package com.draladex.main.classroom;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.draladex.R;
import com.draladex.api.ApiRequest;
import com.draladex.api.course.Video;
import com.draladex.api.course.VideoListApi;
import com.draladex.application.RequestManager;
import com.draladex.dialog.DialogHelper;
import com.draladex.dialog.MessageDialog;

import org.json.JSONObject;

/**
 * Video list of one course, loaded in a single request with no paging.
 */
public class VideoListAdapter extends BaseAdapter implements Response.ErrorListener, Response.Listener {

	private LayoutInflater inflater;
	private ApiRequest request;
	private Activity activity;

	/**
	 * Null until the first parsed reply, so getCount is 0 and no rows are drawn before then.
	 */
	private Video[] items;
	private String courseId;
	MessageDialog errorDialog;

	public VideoListAdapter(Activity activity, String courseId) {
		this.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.courseId = courseId;
	}

	public void loadVideos() {
		// Unlike the course list, each call builds a new request instead of reusing one.
		request = VideoListApi.buildVideoListRequest(courseId, this, this);
		RequestManager.addRequest("ClassRoomActivity", request);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The old dialog is passed back in and the returned one is kept for dismissDialog and the
		// retry listener.
		errorDialog = DialogHelper.showNetworkErrorDialog(errorDialog, activity, new VideoRetryListener(this));
		errorDialog.show();
	}

	@Override
	public void onResponse(Object response) {
		setVideos((JSONObject) response);
	}

	public void setVideos(JSONObject data) {
		try {
			items = VideoListApi.parseVideoList(data);
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void dismissDialog(){
		if(errorDialog != null && errorDialog.isShowing()){
			errorDialog.dismiss();
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_classroom_video, null);
			holder = new VideoViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.description);
			convertView.setTag(holder);
		} else {
			holder = (VideoViewHolder) convertView.getTag();
		}

		if (items != null && items[position] != null) {
			Video video = items[position];
			holder.titleView.setText(video.name);
			holder.descriptionView.setText(video.description);
		}
		return convertView;
	}
}
