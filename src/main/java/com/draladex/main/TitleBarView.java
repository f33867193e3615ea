/*
 * Lets pages set the title text, from a string or a resource, and show or hide the title bar's
 * right button.
 */
package com.draladex.main;

import android.view.View;

public interface TitleBarView {
    void setRightButton(boolean visible, int iconId,
                        View.OnClickListener listener);

    void setTitleText(String title);

    void setTitle(int resId);
}
