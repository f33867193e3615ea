package com.draladex.application;

import android.app.Application;
import android.content.pm.PackageManager;

import cn.jpush.android.b.f;

// DraladexApplication extends Application
public class DraladexApplication extends Application {
	// define a versionCode to store version of the app
	public static int versionCode = 0;
	
	// a function to get version code
	private int getVersionCode() throws PackageManager.NameNotFoundException {
		return getPackageManager().getPackageInfo(
				getPackageName(), 0).versionCode;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		// get version code
		try {
			// Falls back to 0 if the package lookup fails, the same value the field starts with.
			versionCode = getVersionCode();
		} catch (PackageManager.NameNotFoundException e) {
			versionCode = 0;
		}
		
		// JPush initiation
		f.a(false);
		f.a(this);
		f.b(this);
		
		// initiate user setting(get some global settings from preference)
		RequestManager.init(this);
		BitmapCache.getInstance().init(this);
		UserSettings.getInstance().init(this);
		UserSettings.getInstance().load();
	}
}
