package com.draladex.main.input;

/**
 * hasMore is true when the last page came back full.
 */
public interface CourseLoadCallback {
    void onLoadStarted();

    void onLoadFinished(boolean hasMore);
}
