/*
 * Close action of the registration error dialog. It finishes the register screen with no result
 * set.
 */
package com.draladex.user;

import android.view.View;

class RegisterCloseListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterCloseListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
