/*
 * Lets the course adapter report that a page request is starting and that a page reply has been
 * parsed.
 */
package com.draladex.main.classroom;

public interface LoadMoreCallback {
	public void onLoadStarted();

	public void onPageLoaded(boolean hasMore);
}
