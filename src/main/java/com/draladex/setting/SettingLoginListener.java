/*
 * Opens LoginActivity when the user bar is tapped while logged out; a tap while logged in does
 * nothing.
 */
package com.draladex.setting;

import android.content.Intent;
import android.view.View;

import com.draladex.R;
import com.draladex.application.UserSettings;
import com.draladex.user.LoginActivity;

class SettingLoginListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingLoginListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!UserSettings.getInstance().isLoggedIn()) {
            // Request code 48 must match the check in SettingActivity.onActivityResult, which
            // redraws the user bar when login returns.
            Intent intent = new Intent(activity, LoginActivity.class);
            // 请求码 48：登录
            activity.startActivityForResult(intent, 48);
            activity.overridePendingTransition(R.anim.umeng_fb_slide_in_from_right,
                    0);
        }
    }
}
