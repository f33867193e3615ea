/*
 * Checks the registration password length on each edit, colours its label, and sets passwordValid,
 * which attemptRegister requires.
 */
package com.draladex.user;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.draladex.R;
import com.draladex.util.StringUtils;

class RegisterPasswordWatcher implements TextWatcher {

    final RegisterActivity activity;

    RegisterPasswordWatcher(RegisterActivity activity) {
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
        // 如果输入的密码不合法。
        if (StringUtils.getLength(charSequence.toString()) < 6) {
            // Lengths come from StringUtils.getLength, and the accepted range is 6 to 20
            // inclusive, the same as the login check. Example: a length of 5 shows the too-short
            // label, 21 shows the too-long label, and 6 or 20 passes.
            activity.passwordLabel.setTextColor(Color.RED);
            activity.passwordLabel.setText(R.string.label_less);
            activity.passwordValid = false;
        } else if (StringUtils.getLength(charSequence.toString()) > 20) {
            activity.passwordLabel.setTextColor(Color.RED);
            activity.passwordLabel.setText(R.string.label_ex);
            activity.passwordValid = false;
        } else {
            activity.passwordLabel.setTextColor(Color.GREEN);
            activity.passwordLabel.setText(R.string.correct);
            activity.passwordValid = true;
        }
    }
}
