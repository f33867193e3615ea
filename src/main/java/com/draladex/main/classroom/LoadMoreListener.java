/*
 * Maps page events onto the fragment's footer: a spinner while loading, hidden when more pages may
 * follow, and the no-more text after a short page.
 */
package com.draladex.main.classroom;

class LoadMoreListener implements LoadMoreCallback {
	
	final ClassRoomFragment fragment;

	LoadMoreListener(ClassRoomFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onLoadStarted() {
		fragment.showLoadMore();
	}
	
	@Override
	public void onPageLoaded(boolean hasMore) {
		if (hasMore) {
			fragment.hideLoadMore();
		} else {
			fragment.showNoMore();
		}
	}
}
