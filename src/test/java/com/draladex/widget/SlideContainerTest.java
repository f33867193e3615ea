/*
 * Tests the swipe-to-close container around SettingActivity's content. A drag to the right moves
 * the content with the finger; after release, a drag of more than a third of the content width
 * closes the screen, and a shorter one returns the content to x 0.
 */
package com.draladex.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.draladex.AppTest;
import com.draladex.host.Screen;
import com.draladex.setting.SettingActivity;

import org.junit.Test;

public class SlideContainerTest extends AppTest {

	private SettingActivity a;

	private View content() {
		// The container is the first child of the window's content frame, and the dragged view is
		// its first child.
		ViewGroup container = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		return container.getChildAt(0);
	}

	private void drag(float toX) {
		for (float[] step : new float[][] {{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 40},
				{MotionEvent.ACTION_MOVE, toX}}) {
			MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), (int) step[0], step[1], 200, 0);
			a.dispatchTouchEvent(e);
			e.recycle();
		}
		// The drag starts at x 20, so the content is expected to be offset by exactly toX - 20
		// before release.
		assertEquals(toX - 20, content().getX(), 0);
		MotionEvent up = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, 200, 0);
		a.dispatchTouchEvent(up);
		Screen.frames(a, 30);
	}

	@Test
	public void dragPastAThirdClosesTheScreen() {
		a = start(SettingActivity.class, new Intent(app(), SettingActivity.class));
		int width = content().getWidth();
		// For example, a width of 300 gives toX = 20 + 100 + 10 = 130, a 110-pixel drag, just over
		// the 100-pixel third; the next test uses 90.
		drag(20 + width / 3 + 10);
		assertTrue(a.isFinishing());
	}

	@Test
	public void shortDragSlidesBack() {
		a = start(SettingActivity.class, new Intent(app(), SettingActivity.class));
		int width = content().getWidth();
		drag(20 + width / 3 - 10);
		assertEquals(0, content().getX(), 0);
		assertFalse(a.isFinishing());
	}
}
