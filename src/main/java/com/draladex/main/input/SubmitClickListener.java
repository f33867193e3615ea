package com.draladex.main.input;

import android.view.Gravity;
import android.view.View;

/**
 * Runs a search with the drawer's text, retitles the page and reloads the course list with the new
 * query.
 */
class SubmitClickListener implements View.OnClickListener {
    final CourseFragment owner;

    SubmitClickListener(CourseFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // The query is kept in the static CourseFragment.keyword, so other readers of that field
        // see it after this listener returns.
        CourseFragment.keyword = this.owner.searchText.getText().toString();
        // The title is className, one space, then the query.
        owner.titleBarView.setTitleText(CourseFragment.className + " " + CourseFragment.keyword);
        owner.courseAdapter.requestCourses(CourseFragment.classId, CourseFragment.keyword, 1, 0);
        owner.courseAdapter.clearCourses();
        owner.courseAdapter.requestPage();
        owner.courseAdapter.notifyDataSetChanged();
        // close the right-hand drawer if it is open
        if(owner.drawer.isDrawerOpen(Gravity.RIGHT)) {
            owner.drawer.closeDrawer(Gravity.RIGHT);
        }

    }
}
