/*
 * Callbacks through which CommentAdapter reports the start and end of a page load.
 */
package com.draladex.comment;

public interface LoadStateListener {
	public void onLoadStart();
	public void onLoadFinished(boolean hasMore);
}
