/*
 * Starts the player screen with a video id, a title, a server and a start position. Through
 * ShadowVideoView it checks that the screen plays the server address plus the id from that
 * position. Leaving, by the back key or the title bar's back button, records a video plan with the
 * position reached. A pause alone records nothing, which shows that the plan is written when the
 * screen pauses while finishing.
 */
package com.draladex.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.VideoView;

import com.draladex.AppTest;
import com.draladex.R;
import com.draladex.database.DataManager;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

public class MediaPlayActivityTest extends AppTest {

	private static final String CCSERVER = "http://www.school.example/video/";

	private ActivityController<MediaPlayActivity> open() {
		Intent intent = new Intent(app(), MediaPlayActivity.class).putExtra("videoId", "302")
				.putExtra("title", "第二讲 网络请求").putExtra("ccserver", CCSERVER).putExtra("position", 45000);
		// setup() runs create, start and resume, so the video has started by the time open
		// returns.
		return Robolectric.buildActivity(MediaPlayActivity.class, intent).setup();
	}

	@Test
	public void playsFromThePositionAndLeavingRecordsTheVideoPlan() throws Exception {
		ActivityController<MediaPlayActivity> controller = open();
		MediaPlayActivity activity = controller.get();
		assertEquals("第二讲 网络请求", ((TextView) activity.findViewById(R.id.title_text)).getText());
		VideoView video = activity.findViewById(R.id.video);
		ShadowVideoView player = shadowOf(video);
		// The video URI is the ccserver prefix followed by the videoId.
		assertEquals(CCSERVER + "302", player.getVideoURIString());
		assertEquals(45000, video.getCurrentPosition());
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

		video.seekTo(61000); // as far as it played
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		// The plan is checked only after teardown; the second test shows the write happens on the
		// pause that follows finishing.
		controller.pause().stop().destroy();
		JSONObject extra = onlyPlan("观看了视频《第二讲 网络请求》");
		assertEquals("video", extra.getString("type"));
		assertEquals("302", extra.getString("url"));
		assertEquals(CCSERVER, extra.getString("ccserver"));
		assertEquals(61000, extra.getInt("position"));
	}

	@Test
	public void aPauseWithoutLeavingRecordsNothing() {
		ActivityController<MediaPlayActivity> controller = open();
		controller.pause();
		assertEquals(ShadowVideoView.PAUSE, shadowOf((VideoView) controller.get().findViewById(R.id.video))
				.getCurrentVideoState());
		controller.resume();
		// getPlans gives null, not an empty list, while nothing is stored.
		assertNull(new DataManager(app()).getPlans());
		// the title bar's back button leaves too
		controller.get().findViewById(R.id.title_left).performClick();
		controller.pause();
		// The pause after the back button writes exactly one plan.
		assertEquals(1, new DataManager(app()).getPlans().size());
	}
}
