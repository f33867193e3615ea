/*
 * Compares the confirmation field with the password field on each edit and sets passwordMatch,
 * which attemptRegister requires.
 */
package com.draladex.user;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.draladex.R;

class PasswordConfirmWatcher implements TextWatcher {

    final RegisterActivity activity;

    PasswordConfirmWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int j,
                                  int k) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
        // The comparison is exact and uses the password field's text at the moment of this edit;
        // an empty confirmation matches only an empty password. Example: "abc123" against "abc124"
        // turns the label red.
        if (!charSequence.toString().equals(activity.passwordInput.getText().toString())) {
            activity.passAgainLabel.setTextColor(Color.RED);
            activity.passAgainLabel.setText(R.string.pass_no_match);
            activity.passwordMatch = false;
        } else {
            activity.passAgainLabel.setTextColor(Color.GREEN);
            activity.passAgainLabel.setText(R.string.correct);
            activity.passwordMatch = true;
        }

    }
}
