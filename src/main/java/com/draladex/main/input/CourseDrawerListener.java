package com.draladex.main.input;

import android.view.View;

/**
 * onDrawerOpened locks the main menu and onDrawerClosed releases it. Keep them paired, or the
 * title's menu button stays unclickable.
 */
class CourseDrawerListener implements android.support.v4.widget.DrawerLayout.DrawerListener {

    final CourseFragment fragment;

    CourseDrawerListener(CourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        fragment.menuLockListener.setMenuLocked(true);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        fragment.menuLockListener.setMenuLocked(false);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int state) {
    }

}
