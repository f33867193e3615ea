/*
 * Holds a category row's title view and is stored as the row's tag, so recycled rows skip
 * findViewById.
 */
package com.draladex.main.input;

import android.widget.TextView;

public class ClassViewHolder {
    public TextView title;
}
