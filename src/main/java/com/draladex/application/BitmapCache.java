package com.draladex.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.android.volley.toolbox.ImageLoader;
import com.draladex.util.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Two levels: up to 10 bitmaps in memory keyed by the MD5 hex of the URL, and spilled bitmaps
 * stored as files of that name in the app cache directory.
 */
public class BitmapCache implements ImageLoader.ImageCache {
	// bitmap cache for ImageLoader
	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}
	
	private HashMap cache;
	private static BitmapCache instance;
	private String cacheDir;
	
	@Override
	public Bitmap getBitmap(String url) {
		try {
			// get the key and value of a url
			String key = Md5Util.md5Hex(url);
			
			if (cache.containsKey(key)) {
				// in memory
				return (Bitmap) cache.get(key);
			} else {
				// in disk cache 
				File cacheFile = new File(cacheDir + key);
				if (cacheFile.exists()) {
					return BitmapFactory.decodeFile(cacheFile.toString());
				}
			}
		} catch (Exception e) {
			Log.d("jdoe", e.getMessage());
		}
	    
	    return null;
	}
	
	/**
	 * Must run before either a method, since both use cache and cacheDir.
	 */
	public void init(Context context) {
		cache = new HashMap();
		cacheDir = context.getCacheDir().toString() + File.separator;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		// allow at most 10 bitmap on memory
		if (cache.size() == 10) {
			// get iterator of map
			Iterator it = cache.keySet().iterator();
			while (it.hasNext()) {
				try {
					// get keys of map
					String key = (String) it.next();
					
					// get bitmap map
					Bitmap oldBitmap = (Bitmap) cache.get(key);
					
					// save bitmap to disk
					File cacheFile = new File(cacheDir + key);
					FileOutputStream out = new FileOutputStream(cacheFile, false);
					oldBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			        out.flush();
			        out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			cache.clear();
		}
		
		// put the new bitmap to map
		cache.put(Md5Util.md5Hex(url), bitmap);
	}
}
