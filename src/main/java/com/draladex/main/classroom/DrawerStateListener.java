package com.draladex.main.classroom;

import android.view.View;

/**
 * onDrawerOpened locks the menu through menuLockListener and onDrawerClosed unlocks it; the other
 * two callbacks do nothing.
 */
class DrawerStateListener implements android.support.v4.widget.DrawerLayout.DrawerListener {

	final ClassRoomFragment fragment;

	DrawerStateListener(ClassRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		fragment.menuLockListener.setMenuLocked(true);
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	public void onDrawerStateChanged(int state) {
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		fragment.menuLockListener.setMenuLocked(false);
	}
}
