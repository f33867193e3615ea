/*
 * Saves the download checkbox state to UserSettings and tells the user whether downloading is now
 * on or off.
 */
package com.draladex.setting;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.draladex.R;
import com.draladex.application.UserSettings;

class DownloadToggleListener implements
        CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    DownloadToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        UserSettings.getInstance().setDownload(checked);
        UserSettings.getInstance().save();

        // 提示
        if (UserSettings.getInstance().isDownload()) {
            Toast.makeText(activity, R.string.activity_setting_toast_open_download, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, R.string.activity_setting_toast_close_download, Toast.LENGTH_SHORT).show();
        }
    }
}
