/*
 * Forwards each slide step of the main frame, as a fraction and a width, to the menu fragment.
 */
package com.draladex.main;

import com.draladex.widget.OnSlideListener;

class MainSlideListener implements OnSlideListener {
    final MainActivity activity;

    MainSlideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlide(float percent, int width)
    {
        activity.menuFragment.applySlideOffset(percent, width);
    }
}
