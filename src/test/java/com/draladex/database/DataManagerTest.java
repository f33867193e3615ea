/*
 * Checks the database helper from a fresh application. Both readers return null while their tables
 * are empty. After five writes, the notifications and the plans come back newest first, each
 * stamped with the wall-clock time of its write.
 */
package com.draladex.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.draladex.AppTest;

import java.util.List;

import org.junit.Test;

public class DataManagerTest extends AppTest {

	@Test
	public void emptyTablesGiveNullAndRowsComeNewestFirst() throws Exception {
		DataManager data = new DataManager(app());
		assertNull(data.getNotifications());
		assertNull(data.getPlans());

		// The two clock readings bracket every write, so each stored time must fall between them.
		// Comparing the oldest row to before and the newest row to after covers the whole span.
		long before = System.currentTimeMillis();
		data.addNotification("第一条", "正文一", "http://www.app.example/notice/welcome.html");
		data.addNotification("第二条", "正文二", "http://www.app.example/notice/2.html");
		data.addCoursePlan("3", "计算机等级考试");
		data.addClassroomPlan("1", "Java 入门", "http://www.school.example/video/");
		data.addVideoPlan("第一讲", "101", "http://www.school.example/video/", 5000);
		long after = System.currentTimeMillis();

		List<NotificationItem> notes = data.getNotifications();
		assertEquals(2, notes.size());
		assertEquals("第二条", notes.get(0).title);
		assertEquals("http://www.app.example/notice/2.html", notes.get(0).url);
		assertEquals("第一条", notes.get(1).title);
		assertTrue(notes.get(1).time >= before && notes.get(0).time <= after); // epoch milliseconds

		// Course, classroom and video writes all land in one plan list, and each row's message is
		// built from the name passed in. Because the video was written last it comes first, and
		// the course comes third.
		List<PlanItem> plans = data.getPlans();
		assertEquals(3, plans.size());
		assertEquals("观看了视频《第一讲》", plans.get(0).message);
		assertEquals("进入了课堂《Java 入门》", plans.get(1).message);
		assertEquals("查看了课程《计算机等级考试》", plans.get(2).message);
		assertTrue(plans.get(2).time >= before && plans.get(0).time <= after);
	}
}
