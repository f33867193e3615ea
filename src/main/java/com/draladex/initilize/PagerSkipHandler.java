/*
 * Runs on the main thread, where it is created, and moves the splash pager to its second page
 * whatever message arrives.
 */
package com.draladex.initilize;

import android.os.Handler;
import android.os.Message;

class PagerSkipHandler extends Handler{
	final InitilizeActivity activity;
	
	PagerSkipHandler (InitilizeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.pager.setCurrentItem(1);
	}
}
