/*
 * Runs after the splash delay: it marks the delay as elapsed and enters the main screen if the
 * version check has already passed.
 */
package com.draladex.initilize;

import java.util.TimerTask;

class EnterTimerTask extends TimerTask{
	final InitilizeActivity activity;
	
	EnterTimerTask (InitilizeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		synchronized (activity) {
			activity.timerElapsed = true;
			if (activity.pendingEnter){
				activity.enterMain();
			}
		}
	}
}
