/*
 * Checks the username length on each edit, colours its label, and sets usernameValid, which
 * attemptRegister requires.
 */
package com.draladex.user;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.draladex.R;
import com.draladex.util.StringUtils;

class UsernameWatcher implements TextWatcher {

    final RegisterActivity activity;

    UsernameWatcher(RegisterActivity activity) {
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
        // 如果输入的用户名不合法
        if (StringUtils.getLength(charSequence.toString()) < 6) {
            // onTextChanged gets the full new text. Lengths from StringUtils.getLength must be 6
            // to 20 inclusive, matching the login check. Example: a length of 3 shows the
            // too-short label, 25 shows the too-long one, and the flag stays false until an edit
            // falls in range.
            activity.usernameLabel.setTextColor(Color.RED);
            activity.usernameLabel.setText(R.string.label_less);
            activity.usernameValid = false;
        } else if (StringUtils.getLength(charSequence.toString()) > 20) {
            activity.usernameLabel.setTextColor(Color.RED);
            activity.usernameLabel.setText(R.string.label_ex);
            activity.usernameValid = false;
        } else {
            activity.usernameLabel.setTextColor(Color.GREEN);
            activity.usernameLabel.setText(R.string.correct);
            activity.usernameValid = true;
        }
    }

}
