/*
 * Checks the main screen, whose content pager slides right to uncover a menu. The title bar's left
 * button or a horizontal swipe opens it to three quarters of the pager width. A menu entry swaps
 * the fragment in the main container, sets the title, fades the entries to mark the selected one,
 * and slides the page closed. The user bar opens settings for a result that refreshes the shown
 * user name, and the back key asks before finishing.
 */
package com.draladex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.draladex.AppTest;
import com.draladex.R;
import com.draladex.application.UserSettings;
import com.draladex.host.Screen;
import com.draladex.main.classroom.ClassRoomFragment;
import com.draladex.main.input.CourseFragment;
import com.draladex.main.notification.NotificationFragment;
import com.draladex.main.plan.PlanFragment;
import com.draladex.setting.SettingActivity;

import org.junit.Test;

public class MainActivityTest extends AppTest {

	private MainActivity a;

	private MainActivity launch() {
		return a = start(MainActivity.class, new Intent(app(), MainActivity.class));
	}

	/**
	 * The pager's x is how far the page has slid to reveal the menu; 0 means closed.
	 */
	private float slide() {
		return a.findViewById(R.id.pager).getX();
	}

	private String title() {
		return ((TextView) a.findViewById(R.id.title_text)).getText().toString();
	}

	private Fragment page() {
		return a.getSupportFragmentManager().findFragmentById(R.id.main);
	}

	private void tap(int id) {
		a.findViewById(id).performClick();
		// Sixty frames let any slide the tap started run to its end before positions are read.
		Screen.frames(a, 60);
	}

	/** The alpha the entry's fade animation ends at. */
	private float alpha(int id) {
		// The first getTransformation call fixes the start of an animation not yet begun; the
		// second, 1000 ms later, reads its end state.
		Transformation t = new Transformation();
		long now = AnimationUtils.currentAnimationTimeMillis();
		a.findViewById(id).getAnimation().getTransformation(now, t);
		a.findViewById(id).getAnimation().getTransformation(now + 1000, t);
		return t.getAlpha();
	}

	private void touch(int action, float x) {
		// Each event is recycled after dispatch because obtain hands it out from a shared pool.
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 200, 0);
		a.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void menuButtonOpensMenuAndEntrySwitchesPage() {
		launch();
		// Integer division comes first: a 480 px pager opens to 480 / 4 * 3 = 360.
		int open = a.findViewById(R.id.pager).getWidth() / 4 * 3;
		assertTrue(open > 0);
		assertFalse(UserSettings.getInstance().isFirst());
		assertTrue(page() instanceof ClassRoomFragment);
		assertEquals("课堂", title());
		assertEquals("未登录", ((TextView) a.findViewById(R.id.user_title)).getText().toString());

		tap(R.id.title_left);
		assertEquals(open, slide(), 0);
		tap(R.id.title_left);
		assertEquals(0, slide(), 0);
		tap(R.id.title_left);
		// An entry tapped while the menu is open switches the page and also closes the menu.
		tap(R.id.notify);
		assertEquals(0, slide(), 0);
		assertTrue(page() instanceof NotificationFragment);
		assertEquals("通知", title());
		assertEquals(R.id.notify, MenuFragment.selectedMenuId);
		// The selected entry fades to full alpha and the others to half.
		assertEquals(1f, alpha(R.id.notify), 0.01f);
		assertEquals(0.5f, alpha(R.id.classRoom), 0.01f);
	}

	@Test
	public void eachEntryShowsItsPageAndReselectingKeepsIt() {
		launch();
		Fragment classRoom = page();
		tap(R.id.course);
		assertTrue(page() instanceof CourseFragment);
		assertEquals("全部课程", title().trim());
		tap(R.id.plan);
		assertTrue(page() instanceof PlanFragment);
		assertEquals("计划", title());
		tap(R.id.classRoom);
		// Going back to the classroom entry shows the very same fragment object that was there
		// before.
		assertSame(classRoom, page());
		assertEquals("课堂", title());
		float before = slide();
		// Tapping the entry that is already selected, while the menu is closed, leaves the slide
		// where it was.
		tap(R.id.classRoom);
		assertEquals(before, slide(), 0);
		assertEquals(1f, alpha(R.id.classRoom), 0.01f);
		assertEquals(0.5f, alpha(R.id.plan), 0.01f);
	}

	@Test
	public void swipesOpenAndCloseMenu() {
		launch();
		int open = a.findViewById(R.id.pager).getWidth() / 4 * 3;
		// far right: follows the finger, then opens
		touch(MotionEvent.ACTION_DOWN, 10);
		touch(MotionEvent.ACTION_MOVE, 30);
		touch(MotionEvent.ACTION_MOVE, 150);
		// Once the swipe is under way the page follows the finger's whole travel, 150 - 10 = 140,
		// and releasing that far out opens it fully.
		assertEquals(140, slide(), 0);
		touch(MotionEvent.ACTION_UP, 150);
		Screen.frames(a, 30);
		assertEquals(open, slide(), 0);
		// far left on the open page: closes
		touch(MotionEvent.ACTION_DOWN, open + 60);
		touch(MotionEvent.ACTION_MOVE, open + 40);
		touch(MotionEvent.ACTION_MOVE, 100);
		// The page sits at open - (open + 60 - 100) = 40; released this far left, it closes.
		assertEquals(40, slide(), 0);
		touch(MotionEvent.ACTION_UP, 100);
		Screen.frames(a, 30);
		assertEquals(0, slide(), 0);
		// short: slides back, and the menu button still opens
		touch(MotionEvent.ACTION_DOWN, 10);
		touch(MotionEvent.ACTION_MOVE, 30);
		touch(MotionEvent.ACTION_MOVE, 40);
		// A 30 px swipe moves the page 30 px, but on release it slides back to 0, and the menu
		// button afterwards still opens fully.
		assertEquals(30, slide(), 0);
		touch(MotionEvent.ACTION_UP, 40);
		Screen.frames(a, 30);
		assertEquals(0, slide(), 0);
		tap(R.id.title_left);
		assertEquals(open, slide(), 0);
	}

	@Test
	public void userBarOpensSettingsAndItsResultShowsTheUserName() {
		launch();
		a.findViewById(R.id.user_bar).performClick();
		Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
		UserSettings.getInstance().setAccount("7", "alice", "secret");
		// The account is stored before the result arrives, so handling the result reads the name
		// back from the settings.
		shadowOf(a).receiveResult(settings, Activity.RESULT_OK, null);
		assertEquals("alice", ((TextView) a.findViewById(R.id.user_title)).getText().toString());
	}

	@Test
	public void backAsksBeforeLeaving() {
		launch();
		// Back shows a confirmation dialog: negBtn dismisses it and stays, and posBtn finishes the
		// activity.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("退出", ((TextView) dialog().findViewById(R.id.title)).getText().toString());
		clickDialog(R.id.negBtn);
		assertNull(dialog());
		assertFalse(a.isFinishing());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		clickDialog(R.id.posBtn);
		assertTrue(a.isFinishing());
	}
}
