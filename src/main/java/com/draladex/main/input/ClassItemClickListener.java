/*
 * Switches the course list to the tapped category. It stores the category in CourseFragment's
 * static filters, clears the keyword and search text, and sets the title. It then resets the
 * course request to offset 0 with the new filters, empties and redraws both lists, sends the first
 * page, and closes the right drawer.
 */
package com.draladex.main.input;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.draladex.api.goods.GoodsClass;

class ClassItemClickListener implements AdapterView.OnItemClickListener {

    final CourseFragment fragment;

    ClassItemClickListener(CourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Setting the index before notifyDataSetChanged moves the highlight to the tapped row.
        fragment.classListAdapter.selectedIndex = position;
        GoodsClass goodsClass = (GoodsClass) fragment.classListAdapter.getItem(position);

        CourseFragment.classId = goodsClass.typeId;
        CourseFragment.className = goodsClass.typeName;
        CourseFragment.keyword = "";
        fragment.searchText.setText("");
        fragment.searchText.setHint("搜索：搜索“" + CourseFragment.className + "”");
        // keyword is empty here, so the title is the category name followed by a space.
        fragment.titleBarView.setTitleText(CourseFragment.className + " " + CourseFragment.keyword);
        // Sort 1 and seq 0 are the same values CourseFragment uses on its first load.
        fragment.courseAdapter.requestCourses(CourseFragment.classId, CourseFragment.keyword, 1, 0);
        fragment.courseAdapter.clearCourses();
        fragment.courseAdapter.notifyDataSetChanged();
        fragment.classListAdapter.notifyDataSetChanged();
        // Sent last, once the request has its new filters and offset 0.
        fragment.courseAdapter.requestPage();

        if (fragment.drawer.isDrawerOpen(Gravity.RIGHT)) {
            fragment.drawer.closeDrawer(Gravity.RIGHT);
        }
    }

}
