package com.draladex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/**
 * Host glue: runs the main looper (Robolectric keeps it paused) while the app's network and timer
 * threads work, and reads what a screen shows.
 */
public final class Screen {

	/** Runs the main looper until the condition holds; false when it didn't within the time. */
	public static boolean waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/**
	 * Lets about count frames of 16 ms pass on the activity's screen: no display draws under
	 * Robolectric, so scrolls and view animations only move while this draws the window.
	 */
	public static void frames(Activity activity, int count) {
		View root = activity.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888));
		for (int i = 0; i < count; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			root.draw(canvas);
		}
	}

	/** The texts of the shown text views under root, one a line. */
	public static String texts(View root) {
		StringBuilder sb = new StringBuilder();
		collect(root, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}

	/** The showing dialog, or null. */
	public static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Prints what the activity (and a dialog over it) shows and saves it as target/start/NAME.png. */
	public static void show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("=== " + name + ": " + activity.getClass().getSimpleName());
		System.out.print(texts(root));
		Dialog dialog = dialog();
		if (dialog != null) {
			System.out.println("--- dialog");
			System.out.print(texts(dialog.getWindow().getDecorView()));
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target/start/" + name + ".png");
		out.getParentFile().mkdirs();
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("saved " + out);
	}
}
