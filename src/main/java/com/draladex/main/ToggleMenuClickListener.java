/*
 * Handles the title bar's left button by animating the main slide frame with a duration of zero.
 */
package com.draladex.main;

import android.view.View;

class ToggleMenuClickListener implements View.OnClickListener {

    final MainActivity activity;

    ToggleMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.slideFrame.animateTo(0);
    }
}
