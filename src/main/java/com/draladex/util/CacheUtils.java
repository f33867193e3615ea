/*
 * Deletes files on disk: deleteDir empties a folder depth first, and clearAppCache applies it to
 * the app's external cache folder.
 */
package com.draladex.util;

import android.content.Context;

import java.io.File;

public class CacheUtils {

	// 删除目录下的所有内容，目录本身保留。
	public static void deleteDir(String path) {
		File[] files = new File(path).listFiles();
		// listFiles gives null when the path is no readable folder, so nothing happens.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Children go first, so the folder is empty when deleted.
				deleteDir(file.getPath());
			}
			file.delete();
		}
	}

	// 清除应用的外部缓存。
	public static void clearAppCache(Context context) {
		File externalCache = context.getExternalCacheDir();
		if (externalCache != null) {
			deleteDir(externalCache.getPath());
		}
	}
}
