/*
 * Retry action of the network error dialog. It calls attemptRegister, then dismisses the dialog
 * held by the activity.
 */
package com.draladex.user;

import android.view.View;

class RegisterRetryListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterRetryListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.attemptRegister();
        activity.dialog.dismiss();
    }
}
