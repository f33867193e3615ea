/*
 * Caches a notification row's views so getView avoids repeated lookups.
 */
package com.draladex.main.notification;

import android.widget.Button;
import android.widget.TextView;

public class NotificationViewHolder {
    public TextView time;
    public TextView title;
    public TextView message;
    public Button loadMore;
}
