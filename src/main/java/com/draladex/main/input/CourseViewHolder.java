/*
 * Caches a course row's text and image views as the row's tag, so recycled rows skip the lookups;
 * it also keeps the adapter that created it.
 */
package com.draladex.main.input;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class CourseViewHolder {
    final CourseListAdapter adapter;
    public TextView teacher;
    public TextView level;
    public TextView title;
    public TextView content;
    public NetworkImageView image;

    public CourseViewHolder(CourseListAdapter adapter) {
        this.adapter = adapter;
    }
}
