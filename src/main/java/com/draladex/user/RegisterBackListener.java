/*
 * Closes the register screen from the title bar without a result, so LoginActivity stays open,
 * then plays the slide-out exit animation.
 */
package com.draladex.user;

import android.view.View;

import com.draladex.R;

class RegisterBackListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterBackListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(0,
                R.anim.umeng_fb_slide_out_from_right);
    }
}
