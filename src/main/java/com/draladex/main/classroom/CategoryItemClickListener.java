/*
 * Handles a tap on a drawer category: it marks the row selected, stores the category in the
 * fragment's shared static filter with an empty keyword, and resets the search box and title. It
 * then restarts the course list from its first page and closes the right drawer if it is open.
 */
package com.draladex.main.classroom;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.draladex.api.course.CourseType;

class CategoryItemClickListener implements AdapterView.OnItemClickListener{
	final ClassRoomFragment fragment;

	CategoryItemClickListener(ClassRoomFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		fragment.categoryAdapter.selectedIndex = position;

		CourseType category = (CourseType) fragment.categoryAdapter.getItem(position);
		ClassRoomFragment.categoryId = category.typeId;
		ClassRoomFragment.categoryName = category.typeName;
		ClassRoomFragment.keyword = "";
		fragment.searchEdit.setText("");
		fragment.searchEdit.setHint("搜索：搜索“" + ClassRoomFragment.categoryName + "”");
		fragment.titleBar.setTitleText(ClassRoomFragment.categoryName + ' ' + ClassRoomFragment.keyword);

		// loadCourses applies the new filter and resets the offset to zero before loadPage sends
		// the request.
		fragment.courseAdapter.loadCourses(ClassRoomFragment.categoryId, ClassRoomFragment.keyword);
		fragment.courseAdapter.clearItems();
		fragment.courseAdapter.notifyDataSetChanged();
		fragment.categoryAdapter.notifyDataSetChanged();
		fragment.courseAdapter.loadPage();
		
		if (fragment.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			fragment.drawerLayout.closeDrawer(Gravity.RIGHT);
		}
	}
}
