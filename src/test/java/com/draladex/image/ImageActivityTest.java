/*
 * Follows an image from a course's detail page into the image viewer. Once the detail HTML has
 * loaded, the page client injects its image-click script, and the bridge's openImage starts the
 * viewer for that address. The viewer loads the image through the shared bitmap cache at the
 * view's own size. Synthetic touch events then check that a two-finger pinch scales the view up
 * and back without counting as a tap, and that a single tap finishes the viewer.
 */
package com.draladex.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.draladex.AppTest;
import com.draladex.R;
import com.draladex.application.BitmapCache;
import com.draladex.detail.DetailActivity;
import com.draladex.detail.JsBridge;
import com.draladex.host.Screen;
import com.draladex.webview.WebPageClient;
import com.draladex.widget.image.TouchImageView;

import org.junit.Test;

public class ImageActivityTest extends AppTest {

	/**
	 * Event time of the last built event; each event advances it by 20 ms, so the move events of a
	 * gesture carry increasing times.
	 */
	private long time;

	/** A touch event with one pointer per x (all at y 100). */
	private MotionEvent touch(int action, float... xs) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 100;
		}
		time += 20;
		// Down time is 0, both precisions are 1, and meta state, buttons, device, edge flags and
		// flags are all 0. The touchscreen source marks these as finger events.
		return MotionEvent.obtain(0, time, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
	}

	/**
	 * A tap on an image in a shop course's detail page opens the viewer with that image
	 * (through the image cache); two fingers zoom it and are no tap; a tap closes it.
	 */
	@Test
	public void detailImageOpensAZoomableViewerThatATapCloses() throws Exception {
		String url = "http://www.school.example/images/goods.png";
		DetailActivity detail = start(DetailActivity.class, new Intent().putExtra("goods_id", "1"));
		WebView web = detail.findViewById(R.id.webview);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(url));
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://www.school.example");
		// The click script is injected as the web view's last loadUrl call, so it is compared with
		// the client's constant.
		assertEquals(WebPageClient.IMAGE_CLICK_SCRIPT, shadowOf(web).getLastLoadedUrl());
		((JsBridge) shadowOf(web).getJavascriptInterface("imagelistner")).openImage(url);

		ImageActivity viewer = (ImageActivity) startNext();
		TouchImageView image = viewer.findViewById(R.id.image);
		waitFor(() -> {
			Screen.frames(viewer, 1); // lays the image out, which starts its loading
			return image.getDrawable() instanceof BitmapDrawable;
		});
		// The cache key joins the view's width, height and scale-type ordinal with the address.
		// For example, a 720 by 1280 view with ordinal 3 looks up "#W720#H1280#S3" followed by the
		// URL. Getting the very same Bitmap object proves the drawable came from the cache.
		assertSame(BitmapCache.getInstance().getBitmap("#W" + image.getWidth() + "#H" + image.getHeight() + "#S"
				+ image.getScaleType().ordinal() + url), ((BitmapDrawable) image.getDrawable()).getBitmap());

		// the screen's pinch, to the window, which maps it into the zoomed view: 100 to 300 px apart
		int pointer1 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		viewer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 110));
		viewer.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | pointer1, 110, 210));
		float began = 100, last = 1;
		// The fingers stay centred on x 160 and move apart in 10 px steps up to 300. The scale
		// must never shrink on the way out, and began keeps the last spacing at which it was still
		// 1, that is, where the pinch took hold.
		for (int apart = 110; apart <= 300; apart += 10) {
			viewer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 160 - apart / 2f, 160 + apart / 2f));
			assertTrue(image.getScaleX() + " after " + last, image.getScaleX() >= last);
			began = image.getScaleX() == 1 ? apart : began;
			last = image.getScaleX();
		}
		// The scale follows the ratio of spacing to where the pinch took hold: had it begun at 150
		// px, 300 px apart gives 2, with 3 percent leeway.
		assertEquals(300 / began, image.getScaleX(), 0.03 * 300 / began);
		for (int apart = 290; apart >= 100; apart -= 10) {
			viewer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 160 - apart / 2f, 160 + apart / 2f));
		}
		// The final spacing of 100 px is below where the pinch began, so landing on exactly 1
		// shows the scale does not drop below 1.
		assertEquals(1, image.getScaleX(), 0.001);
		viewer.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | pointer1, 110, 210));
		viewer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 110));
		// Idling the main looper runs any pending click; the viewer still running shows the
		// pinch's lifts were not taken as a tap.
		shadowOf(Looper.getMainLooper()).idle(); // a click would run now
		assertFalse(viewer.isFinishing());

		// A single finger going down and up in place is a tap, which must finish the viewer.
		viewer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50));
		viewer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 50));
		waitFor(viewer::isFinishing);
	}
}
