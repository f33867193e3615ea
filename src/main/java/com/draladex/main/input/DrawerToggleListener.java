package com.draladex.main.input;

import android.view.Gravity;
import android.view.View;

/**
 * Right title button of the course page. Every call uses Gravity.RIGHT, as ClassItemClickListener
 * also does.
 */
class DrawerToggleListener implements View.OnClickListener {

    final CourseFragment fragment;

    DrawerToggleListener(CourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.drawer.f(Gravity.RIGHT)) {
            fragment.drawer.e(Gravity.RIGHT);
        } else {
            fragment.drawer.d(Gravity.RIGHT);
        }
    }
}
