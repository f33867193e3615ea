/*
 * Applies the search box text as the keyword within the current category, shows both in the title,
 * restarts the course list at offset 0 and closes the drawer if it is open.
 */
package com.draladex.main.classroom;

import android.view.Gravity;
import android.view.View;

class SearchClickListener implements View.OnClickListener{
	final ClassRoomFragment fragment;

	SearchClickListener(ClassRoomFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		ClassRoomFragment.keyword = fragment.searchEdit.getText().toString();
		fragment.titleBar.setTitleText(ClassRoomFragment.categoryName + ' ' + ClassRoomFragment.keyword);
		fragment.courseAdapter.loadCourses(ClassRoomFragment.categoryId, ClassRoomFragment.keyword);
		fragment.courseAdapter.clearItems();
		fragment.courseAdapter.loadPage();
		fragment.courseAdapter.notifyDataSetChanged();
		if (fragment.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			fragment.drawerLayout.closeDrawer(Gravity.RIGHT);
		}
	}
}
