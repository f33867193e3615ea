/*
 * Resends the current course page from the error dialog's retry button, at the offset the failed
 * request used, then closes the dialog.
 */
package com.draladex.main.input;

import android.view.View;

class CourseRetryListener implements View.OnClickListener {
    final CourseListAdapter adapter;

    CourseRetryListener(CourseListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.requestPage();
        adapter.errorDialog.dismiss();
    }
}
