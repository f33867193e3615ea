/*
 * Checks the registration email on each edit, colours its label, and sets the mailValid flag that
 * attemptRegister requires.
 */
package com.draladex.user;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.draladex.R;
import com.draladex.util.StringUtils;

class MailWatcher implements TextWatcher {

    final RegisterActivity activity;

    MailWatcher(RegisterActivity activity) {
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
        // 如果输入的邮箱不合法。提示。
        if (!StringUtils.isEmail(charSequence.toString())) {
            // onTextChanged receives the whole new text, so each edit checks the full address. The
            // flag starts false and stays false until a valid address is typed.
            activity.mailLabel.setTextColor(Color.RED);
            activity.mailLabel.setText(R.string.maillabel_no_mail);
            activity.mailValid = false;
        } else {
            activity.mailLabel.setTextColor(Color.GREEN);
            activity.mailLabel.setText(R.string.correct);
            activity.mailValid = true;
        }
    }
}
