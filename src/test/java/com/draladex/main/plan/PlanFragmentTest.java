/*
 * Covers the plan list of the main screen: plans written through DataManager or raw SQL, their
 * order, the empty view, the screen each row opens, and how PlanAdapter words a plan's time. A tap
 * starts the screen that fits the plan's kind, with the extras saved in the plan, and tap reads
 * that intent back through nextStarted. The label test fixes the adapter's load-time fields by
 * reflection, so the labels do not depend on the real clock.
 */
package com.draladex.main.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draladex.AppTest;
import com.draladex.R;
import com.draladex.database.DataManager;
import com.draladex.database.DatabaseHelper;
import com.draladex.detail.DetailActivity;
import com.draladex.main.MainActivity;
import com.draladex.main.classroom.ClassRoomActivity;
import com.draladex.player.MediaPlayActivity;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

import org.junit.Test;

public class PlanFragmentTest extends AppTest {

	/**
	 * Server prefix stored with the classroom and video plans and expected back unchanged in their
	 * intents.
	 */
	private static final String CC = "http://www.school.example/video/";

	/** Starts the main screen and taps the menu entry 计划. */
	private static ListView openPlans() {
		MainActivity main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.leftMenu).findViewById(R.id.plan).performClick();
		waitFor(() -> main.findViewById(R.id.planList) != null);
		return main.findViewById(R.id.planList);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static Intent tap(ListView list, int position) {
		// The click passes a null view, and the position doubles as the id.
		list.performItemClick(null, position, position);
		return nextStarted();
	}

	@Test
	public void plansShowNewestFirstAndATapReopensWhatWasSeen() throws Exception {
		DataManager data = new DataManager(app());
		data.addCoursePlan("3", "计算机等级考试");
		data.addClassroomPlan("1", "Java 入门", CC);
		// 61000 is the playback position stored with the video plan; the player intent must carry
		// it back.
		data.addVideoPlan("第一讲", "101", CC, 61000);
		ListView list = openPlans();

		// The empty view planBack sits in the list's parent.
		assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.planBack).getVisibility());
		assertEquals(3, list.getAdapter().getCount());
		// The plans were added as course, classroom, video. Newest first puts the video at row 0
		// and the course at row 2.
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("观看了视频《第一讲》", text(first, R.id.message));
		assertFalse(text(first, R.id.date).isEmpty()); // the labels' rules: timeLabelsCountFromTheLoadTime

		Intent video = tap(list, 0);
		assertEquals(MediaPlayActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("第一讲", video.getStringExtra("title"));
		assertEquals("101", video.getStringExtra("videoId"));
		assertEquals(CC, video.getStringExtra("ccserver"));
		assertEquals(61000, video.getIntExtra("position", 0));

		Intent classroom = tap(list, 1);
		assertEquals(ClassRoomActivity.class.getName(), classroom.getComponent().getClassName());
		assertEquals("1", classroom.getStringExtra("courseId"));
		assertEquals(CC, classroom.getStringExtra("ccserver"));

		Intent detail = tap(list, 2);
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("goods_id"));
	}

	@Test
	public void noPlansShowTheEmptyView() {
		ListView list = openPlans();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.planBack).getVisibility());
	}

	@Test
	public void timeLabelsCountFromTheLoadTime() throws Exception {
		// Each step closer to now drops a field. Earlier years keep the month and day, earlier
		// months keep only the day, earlier days keep only the time, and today gives hours or
		// minutes ago. 2022-06-15 14:50 is exactly two years back and shows 前年.
		String[][] cases = { // plan time, its label seen at 2024-06-15 14:50
				{"2019-03-02 08:07", "5年前\n3月2日\n8点7分"},
				{"2022-06-15 14:50", "前年\n6月15日\n14点50分"},
				{"2023-12-31 23:59", "去年\n12月31日\n23点59分"},
				{"2024-04-28 10:00", "2个月前\n28日\n10点0分"},
				{"2024-06-10 09:05", "5天前\n9点5分"},
				{"2024-06-13 20:30", "前天\n20点30分"},
				{"2024-06-14 23:59", "昨天\n23点59分"},
				{"2024-06-15 13:55", "今天\n1小时前"},
				{"2024-06-15 14:20", "今天\n30分钟前"}};
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SQLiteDatabase db = new DatabaseHelper(app()).getWritableDatabase();
		for (String[] c : cases) {
			ContentValues row = new ContentValues();
			// The message is the case's own time text, so each bound row can be matched to its
			// case.
			row.put("message", c[0]);
			// An empty JSON extra is enough because no row is tapped.
			row.put("extra", "{}");
			row.put("time", format.parse(c[0]).getTime());
			db.insert("plan", null, row);
		}
		db.close();

		PlanAdapter adapter = new PlanAdapter(app());
		// the wall clock can't be set here, so the load time's snapshot (month counted from 1) is
		// pinned to 2024-06-15 14:50
		String[] names = {"year", "month", "day", "hour", "minute"};
		int[] now = {2024, 6, 15, 14, 50};
		for (int i = 0; i < names.length; i++) {
			Field field = PlanAdapter.class.getDeclaredField(names[i]);
			field.setAccessible(true);
			field.setInt(adapter, now[i]);
		}
		View row = null;
		for (int i = 0; i < cases.length; i++) {
			// Rows come newest first, so row i belongs to the case counted from the end. Row 0 is
			// 14:20, 30 minutes before the pinned 14:50.
			String[] c = cases[cases.length - 1 - i];
			row = adapter.getView(i, row, null); // the first row is new, the rest recycled
			assertEquals(c[0], c[0], text(row, R.id.message));
			// The case's time is the assertion message, so a failure names its row.
			assertEquals(c[0], c[1], text(row, R.id.date));
		}
	}
}
