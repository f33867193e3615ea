package com.draladex.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ListView;

import com.android.volley.toolbox.NetworkImageView;
import com.draladex.AppTest;
import com.draladex.R;
import com.draladex.host.Screen;
import com.draladex.main.MainActivity;
import com.draladex.util.Md5Util;

import java.io.File;

import org.junit.Test;

public class BitmapCacheTest extends AppTest {

	/** A course row's picture comes from the image host through BitmapCache. */
	@Test
	public void courseRowImagesComeThroughTheCache() {
		MainActivity main = start(MainActivity.class, new Intent());
		ListView list = main.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() > 1);
		waitFor(() -> {
			Screen.frames(main, 1); // lays the rows out, which starts their images' loading
			return list.getChildCount() > 0 && list.getChildAt(0).getWidth() > 0;
		});
		NetworkImageView image = list.getChildAt(0).findViewById(R.id.image);
		String key = "#W" + image.getWidth() + "#H" + image.getHeight() + "#S" + image.getScaleType().ordinal()
				+ "http://www.school.example/images/course.png";
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap() == BitmapCache.getInstance().getBitmap(key));
	}

	/**
	 * Ten bitmaps stay in memory; the 11th spills those ten to files named md5Hex(url) in the cache
	 * folder, read back on demand; the 11th stays in memory; an unknown url gives null.
	 */
	@Test
	public void spillsToTheCacheFolderAndReadsBack() {
		BitmapCache cache = BitmapCache.getInstance();
		Bitmap[] bitmaps = new Bitmap[11];
		for (int i = 0; i < bitmaps.length; i++) {
			bitmaps[i] = Bitmap.createBitmap(4 + i, 3, Bitmap.Config.ARGB_8888);
			cache.putBitmap("http://www.school.example/" + i + ".png", bitmaps[i]);
		}
		for (int i = 0; i < bitmaps.length; i++) {
			String url = "http://www.school.example/" + i + ".png";
			assertEquals(i < 10, new File(app().getCacheDir(), Md5Util.md5Hex(url)).exists());
			Bitmap read = cache.getBitmap(url);
			assertEquals(4 + i, read.getWidth());
			if (i < 10) {
				assertNotSame(bitmaps[i], read);
			} else {
				assertSame(bitmaps[i], read);
			}
		}
		assertNull(cache.getBitmap("http://www.school.example/unknown.png"));
	}
}
