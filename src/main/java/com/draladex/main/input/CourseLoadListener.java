/*
 * Maps load events onto CourseFragment's footer: progress while a page loads, nothing after a full
 * page, and the no-more text after a short one.
 */
package com.draladex.main.input;

class CourseLoadListener implements CourseLoadCallback {

    final CourseFragment fragment;

    CourseLoadListener(CourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadStarted() {
        fragment.showLoading();
    }

    @Override
    public void onLoadFinished(boolean hasMore) {
        if (hasMore) {
            fragment.hideLoadMore();
        } else {
            fragment.showNoMore();
        }

    }

}
