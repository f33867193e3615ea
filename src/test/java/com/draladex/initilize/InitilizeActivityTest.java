/*
 * Exercises the launch screen. On start it sets up the application's shared services, asks the
 * server for version information, and shows a guide pager whose last page opens the main screen.
 * Stub fields choose the server's answer. A server version above the app's code of 1 blocks with
 * an update-or-quit dialog, and a newer client version offers a choice to continue or quit. An
 * undecodable answer only toasts, and an unreachable server offers retry or Wi-Fi settings. On a
 * later run, a single page opens the main screen by itself when a timer fires.
 */
package com.draladex.initilize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.draladex.AppTest;
import com.draladex.R;
import com.draladex.application.BitmapCache;
import com.draladex.application.DraladexApplication;
import com.draladex.application.RequestManager;
import com.draladex.application.UserSettings;
import com.draladex.host.Screen;
import com.draladex.main.MainActivity;

import cn.jpush.android.b.f;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.ApiStub;

public class InitilizeActivityTest extends AppTest {

	/**
	 * Every launched activity is kept, including both launches of one test, so that stopTimers can
	 * cancel each one's timer.
	 */
	private final List<InitilizeActivity> launched = new ArrayList<>();
	/**
	 * Controller of the latest launch, kept so a test can pause and resume that activity.
	 */
	private ActivityController<InitilizeActivity> controller;

	private InitilizeActivity launch() {
		// setup() takes the activity through create, start and resume and makes it visible, so its
		// views are laid out and the pager has a width.
		controller = Robolectric.buildActivity(InitilizeActivity.class, new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), InitilizeActivity.class)).setup();
		launched.add(controller.get());
		return controller.get();
	}

	/** No timer of this test may fire into the next one. */
	@After
	public void stopTimers() {
		launched.forEach(a -> a.timer.cancel());
	}

	private static ViewPager pager(InitilizeActivity a) {
		return a.findViewById(R.id.pager);
	}

	private static String dialogTitle() {
		return ((TextView) dialog().findViewById(R.id.title)).getText().toString();
	}

	private static Intent assertStarted(String action, String className) {
		Intent next = nextStarted();
		assertEquals(action, next.getAction());
		// Implicit intents, such as the store and Wi-Fi settings ones, carry no component, so
		// their class name is compared as null.
		assertEquals(className, next.getComponent() == null ? null : next.getComponent().getClassName());
		return next;
	}

	@Test
	public void firstRunShowsGuideThenEnterPageOpensMain() {
		InitilizeActivity a = launch();
		assertEquals(1, DraladexApplication.versionCode);
		assertTrue(UserSettings.getInstance().isFirst());
		assertTrue(RequestManager.requestQueue != null);
		assertSame(app(), f.context);
		assertTrue(f.pushing && f.resumed);
		// A round trip through the bitmap cache checks that it was created on start and returns
		// what was put in.
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		BitmapCache.getInstance().putBitmap("http://www.app.example/a.png", bitmap);
		assertSame(bitmap, BitmapCache.getInstance().getBitmap("http://www.app.example/a.png"));

		ViewPager pager = pager(a);
		assertEquals(2, pager.getAdapter().getCount());
		String texts = Screen.texts(pager);
		assertTrue(texts, texts.contains(a.getString(R.string.copyright)) && texts.contains("点击进入"));
		// On a first run the pager moves to its second page by itself; no dialog and no started
		// screen may appear meanwhile.
		waitFor(() -> pager.getCurrentItem() == 1);
		assertNull(dialog());
		assertNull(nextStarted());
		a.adapter.items.get(1).image.performClick();
		assertStarted(null, MainActivity.class.getName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void laterRunOpensMainItselfAfterTheTimer() {
		UserSettings.getInstance().setNotFirst();
		UserSettings.getInstance().save();
		long begin = System.currentTimeMillis();
		InitilizeActivity a = launch();
		assertEquals(1, pager(a).getAdapter().getCount());
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		// The main screen must not open sooner than 3000 ms after launch, so the wait has to run
		// past the timer.
		assertTrue(System.currentTimeMillis() - begin >= 3000);
		assertStarted(null, MainActivity.class.getName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void forceVersionAboveAppBlocksWithUpdateOrQuit() {
		stub.serverVersion = "2";
		InitilizeActivity a = launch();
		waitFor(() -> dialog() != null);
		assertEquals("版本过低", dialogTitle());
		clickDialog(R.id.posBtn);
		// The positive button opens the store page through a view intent and leaves the blocking
		// dialog up; only the negative button quits.
		assertEquals("market://details?id=com.draladex", assertStarted(Intent.ACTION_VIEW, null).getDataString());
		assertTrue(dialog() != null);
		clickDialog(R.id.negBtn);
		assertTrue(a.isFinishing());
	}

	@Test
	public void newerClientVersionWarnsThenEntersOrQuits() {
		stub.clientVersion = "2";
		InitilizeActivity quit = launch();
		waitFor(() -> dialog() != null);
		assertEquals("发现新版本", dialogTitle());
		clickDialog(R.id.negBtn);
		assertTrue(quit.isFinishing());

		InitilizeActivity enter = launch();
		// Waiting for this launch's own updateDialog keeps the finished first launch's dialog from
		// satisfying the wait.
		waitFor(() -> dialog() != null && dialog() == enter.updateDialog);
		clickDialog(R.id.posBtn);
		assertNull(dialog());
		// Continuing closes the dialog and lets the guide move on to its second page.
		assertEquals(1, pager(enter).getCurrentItem());
		assertFalse(enter.isFinishing());
	}

	@Test
	public void undecodableVersionAnswerOnlyToasts() {
		stub.serverVersion = "x";
		InitilizeActivity a = launch();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(a.getString(R.string.toast_request_decode_failed), ShadowToast.getTextOfLatestToast());
		assertNull(dialog());
	}

	@Test
	public void networkErrorOffersRetryAndWifiSettings() throws Exception {
		stub.stop();
		InitilizeActivity a = launch();
		waitFor(() -> dialog() != null);
		assertEquals("网络错误", dialogTitle());
		Dialog failed = dialog();
		// Retrying fails again against the stopped stub, so a different dialog object must appear.
		clickDialog(R.id.negBtn); // retry: asked again, so a new network error comes
		waitFor(() -> dialog() != null && dialog() != failed);
		assertEquals("网络错误", dialogTitle());
		clickDialog(R.id.posBtn);
		assertStarted(Settings.ACTION_WIFI_SETTINGS, null);
		assertTrue(dialog() != null);

		// back from the settings the version is asked again, and its answer's dialog replaces this one
		stub = ApiStub.start(0);
		stub.clientVersion = "2";
		System.setProperty("http.proxyPort", String.valueOf(stub.port()));
		// Pausing and resuming mimics the return from settings, which makes the activity ask for
		// the version again.
		controller.pause().resume();
		waitFor(() -> dialog() != null && "发现新版本".equals(dialogTitle()));
		clickDialog(R.id.posBtn);
		waitFor(() -> pager(a).getCurrentItem() == 1);
	}

	@Test
	public void swipingGuideMovesImagesAtHalfTheOffset() {
		InitilizeActivity a = launch();
		ViewPager pager = pager(a);
		int width = pager.getWidth();
		assertTrue(width > 0);
		assertTrue(pager.beginFakeDrag());
		// Each image's x is half of how far the pager has scrolled past its page's left edge. That
		// gives (100 - 0) / 2 = 50 for the first image and (100 - width) / 2 for the second.
		pager.fakeDragBy(-100);
		assertEquals(100, pager.getScrollX());
		assertEquals(50f, a.adapter.items.get(0).image.getX(), 0.5f);
		assertEquals(-(width / 2f - 50), a.adapter.items.get(1).image.getX(), 0.5f);
		pager.endFakeDrag();
	}
}
