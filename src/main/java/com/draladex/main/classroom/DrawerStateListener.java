package com.draladex.main.classroom;

import android.view.View;

/**
 * a(View) locks the menu through drawerController and b(View) unlocks it; the other two callbacks
 * do nothing.
 */
class DrawerStateListener implements android.support.v4.widget.b {

	final ClassRoomFragment fragment;

	DrawerStateListener(ClassRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(View arg0) {
		fragment.drawerController.setMenuLocked(true);
	}

	@Override
	public void a(View arg0, float arg1) {
	}

	@Override
	public void a(int arg0) {
	}

	@Override
	public void b(View arg0) {
		fragment.drawerController.setMenuLocked(false);
	}
}
