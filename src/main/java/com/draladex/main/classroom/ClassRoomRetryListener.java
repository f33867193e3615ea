/*
 * Retry button of the course list error dialog: it sends the current page again at the same
 * offset, then closes the dialog.
 */
package com.draladex.main.classroom;

import android.view.View;

class ClassRoomRetryListener implements View.OnClickListener{
	
	final ClassRoomListAdapter adapter;
	ClassRoomRetryListener(ClassRoomListAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		adapter.loadPage();
		adapter.errorDialog.dismiss();
	}
}
