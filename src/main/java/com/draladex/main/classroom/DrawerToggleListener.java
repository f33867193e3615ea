/*
 * Title-bar button that opens the fragment's right-hand drawer when it is closed and closes it
 * when it is open; the drawer listener then locks or unlocks the menu.
 */
package com.draladex.main.classroom;

import android.view.Gravity;
import android.view.View;

class DrawerToggleListener implements View.OnClickListener {

	final ClassRoomFragment fragment;

	DrawerToggleListener(ClassRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			fragment.drawerLayout.closeDrawer(Gravity.RIGHT);
		} else {
			fragment.drawerLayout.openDrawer(Gravity.RIGHT);
		}
	}
}
