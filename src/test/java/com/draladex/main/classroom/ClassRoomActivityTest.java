/*
 * Checks a course's video list screen. Given a course id and a video server address in its intent,
 * it loads that course's videos into a list. A tapped row opens the player with the video's id and
 * name and the same server address. A failed load shows a retry dialog whose button, once the stub
 * runs again, reloads the list.
 */
package com.draladex.main.classroom;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import com.draladex.AppTest;
import com.draladex.R;
import com.draladex.host.Screen;
import com.draladex.player.MediaPlayActivity;

import org.junit.Test;

import stub.ApiStub;

public class ClassRoomActivityTest extends AppTest {

	private static final String CCSERVER = "http://www.school.example/video/";

	private ClassRoomActivity open(String courseId) {
		return start(ClassRoomActivity.class, new Intent(app(), ClassRoomActivity.class)
				.putExtra("courseId", courseId).putExtra("ccserver", CCSERVER));
	}

	@Test
	public void listsTheCourseVideosAndATapOpensThePlayer() {
		ClassRoomActivity activity = open("3");
		ListView list = activity.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Two frames lay the loaded rows out so their texts can be read from the list.
		Screen.frames(activity, 2);
		String shown = Screen.texts(list);
		assertTrue(shown, shown.contains("第一讲 界面布局") && shown.contains("常用布局与控件。")
				&& shown.contains("第二讲 网络请求"));
		assertTrue(Screen.texts(activity.getWindow().getDecorView()).contains("课堂视频"));

		// Position and id 1 pick the second video, which the stub serves with id 302.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent next = nextStarted();
		assertEquals(MediaPlayActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("302", next.getStringExtra("videoId"));
		assertEquals("第二讲 网络请求", next.getStringExtra("title"));
		assertEquals(CCSERVER, next.getStringExtra("ccserver"));
	}

	@Test
	public void aNetworkErrorShowsARetryDialogThatReloads() throws Exception {
		stub.stop();
		ClassRoomActivity activity = open("5");
		waitFor(() -> dialog() != null);
		String shown = Screen.texts(dialog().getWindow().getDecorView());
		assertTrue(shown, shown.contains("网络错误") && shown.contains("重试"));
		// The restarted stub has a new port, so the proxy port must follow it before the retry is
		// pressed.
		stub = ApiStub.start(0);
		System.setProperty("http.proxyPort", String.valueOf(stub.port()));
		clickDialog(R.id.negBtn);
		assertNull(dialog());
		ListView list = activity.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// The retry loads course 5's videos, whose second name differs from course 3's, so it
		// asked for the same course id again.
		assertEquals("第二讲 版式构图", ((com.draladex.api.course.Video) list.getAdapter().getItem(1)).name);
	}
}
