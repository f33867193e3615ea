/*
 * Checks the notifications page against rows stored directly through DataManager or by SQL. Each
 * test fills the notification table, opens the page from the menu and reads what the list binds.
 * openPage runs three frames so that visible rows exist, and text binds a row fresh so any row can
 * be read. The time test writes chosen timestamps over the stored rows by id. It then checks how
 * the label drops the year, the month and the day as the time nears today.
 */
package com.draladex.main.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draladex.AppTest;
import com.draladex.R;
import com.draladex.database.DataManager;
import com.draladex.database.DatabaseHelper;
import com.draladex.host.Screen;
import com.draladex.main.MainActivity;
import com.draladex.webview.WebViewActivity;

import java.util.Calendar;

import org.junit.Test;

public class NotificationFragmentTest extends AppTest {

	/** Opens the notifications page through the menu entry 通知, laid out. */
	private static ListView openPage() {
		MainActivity main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.notify).performClick();
		Screen.frames(main, 3);
		return main.findViewById(R.id.notificationList);
	}

	/** A text of a row as the list binds it. */
	private static String text(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	/** Stored notifications newest first; a row's button opens its page. */
	@Test
	public void listsNotificationsNewestFirstAndOpensTheirPage() {
		DataManager data = new DataManager(app());
		data.addNotification("开课通知", "新课程上线", "notice/course.html");
		data.addNotification("欢迎", "欢迎使用", "notice/welcome.html");
		ListView list = openPage();
		// notifyBack is the page's empty view, hidden while rows exist.
		assertEquals(View.GONE, list.getRootView().findViewById(R.id.notifyBack).getVisibility());
		String shown = Screen.texts(list);
		// (?s) lets .* span line breaks; the pattern needs the later-added 欢迎 row above 开课通知.
		assertTrue(shown, shown.matches("(?s).*欢迎\n欢迎使用\n.*开课通知\n新课程上线\n.*"));
		// Row 0 is the newest notification. Its button opens the stored relative url appended to
		// the site address seen in the extra.
		list.getChildAt(0).findViewById(R.id.loadmore).performClick();
		Intent page = nextStarted();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://www.training-site.example/notice/welcome.html", page.getStringExtra("url"));
	}

	/** With no notification stored the page shows its empty view. */
	@Test
	public void showsTheEmptyViewWhenThereAreNone() {
		ListView list = openPage();
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(list.getRootView().findViewById(R.id.notifyBack).isShown());
	}

	/** The time label has fewer fields the closer the time is to today. */
	@Test
	public void timeLabelsShortenTowardsToday() {
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH), day = now.get(Calendar.DAY_OF_MONTH);
		// These pick a day and a month that differ from today's. On the 1st of a month otherDay is
		// 2, and in January otherMonth is 1, so row 1 is never today and row 2 never falls in this
		// month.
		int otherDay = day == 1 ? 2 : 1, otherMonth = month == 0 ? 1 : 0;
		// Calendar months count from 0, so 11 is December and every label adds 1.
		long[] times = {at(year - 1, 11, 31, 23, 59), at(year, otherMonth, 3, 14, 5), at(year, month, otherDay, 8, 30),
				at(year, month, day, 0, 7)};
		DataManager data = new DataManager(app());
		// Rows get ids 1 to 4 in order of insertion; the loop below rewrites each row's time by
		// that id.
		for (long time : times) {
			data.addNotification("t", "m", "u");
		}
		SQLiteDatabase db = new DatabaseHelper(app()).getWritableDatabase();
		for (int i = 0; i < times.length; i++) {
			db.execSQL("update notification set time = ? where id = ?", new Object[] {times[i], i + 1});
		}
		db.close();
		ListView list = openPage();
		// Sorted newest first, today's time shows only the hour and the minute.
		assertEquals("0时7分", text(list, 0, R.id.time));
		assertEquals(otherDay + "日 8时30分", text(list, 1, R.id.time));
		assertEquals((otherMonth + 1) + "月3日 14时5分", text(list, 2, R.id.time));
		assertEquals((year - 1) + "年12月31日 23时59分", text(list, 3, R.id.time));
	}

	/**
	 * Seconds are set to 0 but the milliseconds keep the current instant's value; the labels show
	 * whole minutes only.
	 */
	private static long at(int year, int month, int day, int hour, int minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, day, hour, minute, 0);
		return calendar.getTimeInMillis();
	}
}
