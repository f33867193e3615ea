/*
 * Closes the settings screen from the title bar back button. It plays the slide-out exit animation
 * right after finish so the animation applies to this close.
 */
package com.draladex.setting;

import android.view.View;

import com.draladex.R;

class SettingBackListener implements View.OnClickListener {

    final SettingActivity activity;

    // 为了回调访问
    SettingBackListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(0,
                R.anim.umeng_fb_slide_out_from_right);
    }

}
