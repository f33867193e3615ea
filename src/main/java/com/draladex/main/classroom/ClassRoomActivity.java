/*
 * Screen listing one course's videos. onCreate reads the course id and video server from the
 * launching intent, sets up a title bar with a back button, and binds a VideoListAdapter that
 * requests the videos at once; tapping a video opens the player with that server. The video
 * request is tagged "ClassRoomActivity", and onDestroy cancels that tag before closing any error
 * dialog.
 */
package com.draladex.main.classroom;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.application.RequestManager;
import com.draladex.widget.SlideActivity;

public class ClassRoomActivity extends SlideActivity {
	/**
	 * Both come from the intent extras "courseId" and "ccserver", which the course list's click
	 * handler sets.
	 */
	public String courseId;
	public String ccServer;

	public TextView titleText;
	private ImageButton leftButton;
	public ImageButton rightButton;
	
	private ListView listView;
	VideoListAdapter adapter;
	
	private void initTitleBar(){
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(R.string.activity_classroom_title);
		leftButton = (ImageButton) findViewById(R.id.title_left);
		leftButton.setImageResource(R.drawable.ic_back);
		leftButton.setOnClickListener(new ClassRoomBackListener(this));
		rightButton = (ImageButton) findViewById(R.id.title_right);
		rightButton.setVisibility(View.INVISIBLE);
	}

	private void initListView(){
		listView = (ListView) findViewById(R.id.list);
		adapter = new VideoListAdapter(this,courseId);
		listView.setAdapter(adapter);
		adapter.loadVideos();
		listView.setOnItemClickListener(new ClassRoomItemClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classroom);

		// Any exception while reading the extras or building the views closes the screen with the
		// same slide-out animation used by back.
		try {
			courseId = getIntent().getStringExtra("courseId");
			ccServer = getIntent().getStringExtra("ccserver");

			initTitleBar();
			initListView();
		} catch (Exception e) {
			finish();
			overridePendingTransition(0, R.anim.umeng_fb_slide_out_from_right);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		RequestManager.cancelAll("ClassRoomActivity");
		if (adapter != null) {
			adapter.dismissDialog();
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen with the slide-out animation, and the event is still passed on
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.umeng_fb_slide_out_from_right);
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		cn.jpush.android.b.f.d(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		cn.jpush.android.b.f.c(this);
	}
}
