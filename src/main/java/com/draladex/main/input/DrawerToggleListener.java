/*
 * Toggles the course fragment's right-hand category drawer from the title bar's right button,
 * closing it when it is open and opening it otherwise.
 */
package com.draladex.main.input;

import android.view.Gravity;
import android.view.View;

class DrawerToggleListener implements View.OnClickListener {

    final CourseFragment fragment;

    DrawerToggleListener(CourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.drawer.isDrawerOpen(Gravity.RIGHT)) {
            fragment.drawer.closeDrawer(Gravity.RIGHT);
        } else {
            fragment.drawer.openDrawer(Gravity.RIGHT);
        }
    }
}
