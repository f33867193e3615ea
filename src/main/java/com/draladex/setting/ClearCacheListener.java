/*
 * Shows the clear-cache confirmation dialog. Its confirm action is a ClearCacheConfirmListener
 * holding this listener, which it uses to reach the activity and its dialog.
 */
package com.draladex.setting;

import android.view.View;

import com.draladex.dialog.DialogHelper;

class ClearCacheListener implements View.OnClickListener {
    final SettingActivity activity;

    ClearCacheListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog = DialogHelper.showClearCacheDialog(activity.dialog,
                activity, new ClearCacheConfirmListener(this));
        activity.dialog.show();
    }

}
