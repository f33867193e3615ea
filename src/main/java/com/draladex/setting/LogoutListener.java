/*
 * Logs the user out by clearing and saving the account, then has the settings screen redraw its
 * user bar, which hides the logout button.
 */
package com.draladex.setting;

import android.view.View;

import com.draladex.application.UserSettings;

class LogoutListener implements View.OnClickListener {
    final SettingActivity activity;

    LogoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 清空登陆信息
        UserSettings.getInstance().clearAccount();
        UserSettings.getInstance().save();
        // 刷新用户状态
        activity.refreshUserState();
    }
}
