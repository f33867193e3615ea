/*
 * Retry action of the network error dialog. It calls attemptLogin, then dismisses the dialog held
 * by the activity.
 */
package com.draladex.user;

import android.view.View;

class LoginRetryListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginRetryListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.attemptLogin();
        activity.dialog.dismiss();
    }

}
