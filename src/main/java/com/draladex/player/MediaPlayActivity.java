/*
 * Builds the stream address from ccServer and videoId, starts playback at the given position, and
 * keeps the position reached at each pause. Only a pause on the way out stores that position
 * through DataManager as a video plan.
 */
package com.draladex.player;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.draladex.R;
import com.draladex.database.DataManager;
import com.draladex.widget.SlideActivity;

import org.json.JSONException;

/**
 * Plays one video from its server, named by the "videoId", "title", "ccserver" and "position"
 * (milliseconds) intent extras; leaving records a video plan with the position reached.
 */
public class MediaPlayActivity extends SlideActivity {

	private String videoId;
	private String title;
	private String ccServer;
	/**
	 * Start offset in milliseconds from the intent, 0 when absent; each pause then overwrites it
	 * with the playback position.
	 */
	private int position;

	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);

		videoId = getIntent().getStringExtra("videoId");
		title = getIntent().getStringExtra("title");
		ccServer = getIntent().getStringExtra("ccserver");
		position = getIntent().getIntExtra("position", 0);

		((TextView) findViewById(R.id.title_text)).setText(title);
		ImageButton backButton = (ImageButton) findViewById(R.id.title_left);
		backButton.setOnClickListener(new BackClickListener(this));

		videoView = (VideoView) findViewById(R.id.video);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(ccServer + videoId));
		videoView.seekTo(position);
		videoView.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		cn.jpush.android.b.f.d(this);
		// Read before pausing, so it holds where playback stopped; the next recordPlan stores this
		// value.
		position = videoView.getCurrentPosition();
		videoView.pause();
		// Only a pause while finishing records, so leaving for another app and coming back adds no
		// plan.
		if (isFinishing()) {
			recordPlan();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		cn.jpush.android.b.f.c(this);
	}

	// 记录一次观看，位置为离开时播放到的位置
	private void recordPlan() {
		try {
			// A JSONException from storing the plan is only printed, and the activity still
			// closes.
			new DataManager(this).addVideoPlan(title, videoId, ccServer, position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.umeng_fb_slide_out_from_right);
		}
		return super.onKeyDown(keyCode, event);
	}
}
