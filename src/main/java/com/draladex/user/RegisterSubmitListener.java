/*
 * Submits the registration form by calling attemptRegister, which sends nothing until all four
 * field flags are true.
 */
package com.draladex.user;

import android.view.View;

class RegisterSubmitListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterSubmitListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.attemptRegister();
    }
}
