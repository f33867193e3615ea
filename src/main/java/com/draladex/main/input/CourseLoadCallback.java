package com.draladex.main.input;

/**
 * nextOn is the adapter's hasMore, which is true when the last page came back full.
 */
public interface CourseLoadCallback {
    void onLoadStarted();

    void onLoadFinished(boolean nextOn);
}
