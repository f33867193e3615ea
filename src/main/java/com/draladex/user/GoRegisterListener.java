/*
 * Opens RegisterActivity from the login screen with request code 53.
 * LoginActivity.onActivityResult treats a return with both request code and result code 53 as a
 * successful registration.
 */
package com.draladex.user;

import android.content.Intent;
import android.view.View;

import com.draladex.R;

class GoRegisterListener implements View.OnClickListener {

    final LoginActivity activity;

    GoRegisterListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        // 请求码 53：注册
        activity.startActivityForResult(intent, 53);
        activity.overridePendingTransition(R.anim.umeng_fb_slide_in_from_right,
                0);
    }

}
