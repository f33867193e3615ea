/*
 * Opens the about dialog from the settings screen and stores the returned dialog in the activity's
 * shared field, where onDestroy can dismiss it.
 */
package com.draladex.setting;

import android.view.View;

import com.draladex.dialog.DialogHelper;

class AboutListener implements View.OnClickListener {

    final SettingActivity activity;

    AboutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog = DialogHelper.showAboutDialog(activity.dialog,
                activity);
        activity.dialog.show();
    }

}
