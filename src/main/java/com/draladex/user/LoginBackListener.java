/*
 * Closes the login screen from the title bar back button without setting a result, then plays the
 * slide-out exit animation.
 */
package com.draladex.user;

import android.view.View;

import com.draladex.R;

class LoginBackListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginBackListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(0,
                R.anim.umeng_fb_slide_out_from_right);
    }

}
