/*
 * Shows one image full screen from the url extra, loaded through the shared request queue and
 * bitmap cache; tapping the image closes it.
 */
package com.draladex.image;

import android.app.Activity;
import android.os.Bundle;

import com.android.volley.toolbox.ImageLoader;
import com.draladex.R;
import com.draladex.application.BitmapCache;
import com.draladex.application.RequestManager;
import com.draladex.widget.image.TouchImageView;

public class ImageActivity extends Activity {

	/**
	 * 图片控件。
	 */
	private TouchImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_image);

		try {
			// 获取地址，加载图片。
			String url = getIntent().getStringExtra("url");
			ImageLoader imageLoader = new ImageLoader(
					RequestManager.requestQueue, BitmapCache.getInstance());
			imageView = (TouchImageView) findViewById(R.id.image);
			imageView.setImageUrl(url, imageLoader);
			imageView.setOnClickListener(new CloseClickListener(this));
		} catch (Exception e) {
			finish();
		}
	}

}
