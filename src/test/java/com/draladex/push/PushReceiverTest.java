/*
 * Sends broadcasts to the push receiver registered in the manifest, then checks what the receiver
 * starts or stores. The action names and extra keys are fields of f. Extras go to push as
 * alternating key and value strings. The second test sends five pushes and checks how the type in
 * the JSON extra routes each one: notify goes to the notification table, course goes to the course
 * table with its goodsId, and other stores nothing.
 */
package com.draladex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.draladex.AppTest;
import com.draladex.database.DataManager;
import com.draladex.database.DatabaseHelper;
import com.draladex.database.NotificationItem;
import com.draladex.initilize.InitilizeActivity;

import java.util.List;

import cn.jpush.android.b.f;

import org.junit.Test;

public class PushReceiverTest extends AppTest {

	/** Sends the broadcast as the push service does, to the receiver registered in the manifest. */
	private static void push(String action, String... extras) {
		Intent intent = new Intent(action).addCategory("com.draladex");
		// Extras must come in key and value pairs; each step of two reads one pair.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		app().sendBroadcast(intent);
		// sendBroadcast only queues the delivery. Idling the main looper runs the receiver before
		// the test reads its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void openedNotificationStartsTheApp() {
		push(f.g);
		Intent started = nextStarted();
		assertEquals(InitilizeActivity.class.getName(), started.getComponent().getClassName());
		// A receiver has no activity task of its own, so it must start the app with
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void messagesAndNotificationsStoreByTheirType() {
		String notify = "{\"type\":\"notify\",\"url\":\"http://www.app.example/notice/welcome.html\"}";
		// the message action names title and text f.n / f.q, the notification action f.t / f.r
		push(f.f, f.n, "消息标题", f.q, "消息正文", f.u, notify);
		push(f.e, f.t, "通知标题", f.r, "通知正文", f.u, notify);
		push(f.f, f.n, "新课一", f.q, "课程消息", f.u, "{\"type\":\"course\",\"goodsId\":\"5\"}");
		push(f.e, f.t, "新课二", f.r, "课程通知", f.u, "{\"type\":\"course\",\"goodsId\":\"7\"}");
		push(f.f, f.n, "其他", f.q, "不存", f.u, "{\"type\":\"other\"}");

		List<NotificationItem> notes = new DataManager(app()).getNotifications();
		// Only two of the five pushes have type notify. Notifications come newest first, so the
		// one from the notification action leads.
		assertEquals(2, notes.size());
		assertEquals("通知标题|通知正文|http://www.app.example/notice/welcome.html",
				notes.get(0).title + "|" + notes.get(0).message + "|" + notes.get(0).url);
		assertEquals("消息标题|消息正文", notes.get(1).title + "|" + notes.get(1).message);

		SQLiteDatabase db = new DatabaseHelper(app()).getReadableDatabase();
		// group_concat over the rows ordered by id gives both course pushes in order of arrival,
		// each with its goodsId.
		assertEquals("新课一|课程消息|5;新课二|课程通知|7", DatabaseUtils.stringForQuery(db, "select group_concat(row, ';')"
				+ " from (select title || '|' || message || '|' || goodsId as row from course order by id)", null));
		db.close();
	}
}
