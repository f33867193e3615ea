/*
 * Caches a plan row's date and message views for reuse.
 */
package com.draladex.main.plan;

import android.widget.TextView;

public class PlanViewHolder {
    public TextView date;
    public TextView message;
}
