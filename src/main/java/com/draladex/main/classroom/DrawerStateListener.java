package com.draladex.main.classroom;

import android.view.View;

/**
 * a(View) locks the menu through drawerController and b(View) unlocks it; the other two callbacks
 * do nothing.
 */
class DrawerStateListener implements android.support.v4.widget.DrawerLayout.DrawerListener {

	final ClassRoomFragment fragment;

	DrawerStateListener(ClassRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDrawerOpened(View arg0) {
		fragment.drawerController.setMenuLocked(true);
	}

	@Override
	public void onDrawerSlide(View arg0, float arg1) {
	}

	@Override
	public void onDrawerStateChanged(int arg0) {
	}

	@Override
	public void onDrawerClosed(View arg0) {
		fragment.drawerController.setMenuLocked(false);
	}
}
