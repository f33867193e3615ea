/*
 * Submits the login form by calling attemptLogin, which checks field lengths before sending
 * anything.
 */
package com.draladex.user;

import android.view.View;

class LoginSubmitListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginSubmitListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.attemptLogin();
    }
}
