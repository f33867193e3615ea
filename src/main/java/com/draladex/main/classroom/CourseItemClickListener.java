/*
 * Opens the classroom screen for a tapped course after recording it as a classroom plan in the
 * local database. If the database write fails, the error is only printed and the screen still
 * opens. The extras "courseId" and "ccserver" are the keys the classroom screen reads, and the
 * slide-in animation pairs with its slide-out on exit.
 */
package com.draladex.main.classroom;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draladex.R;
import com.draladex.api.course.Course;
import com.draladex.database.DataManager;

class CourseItemClickListener implements AdapterView.OnItemClickListener{
	
	final ClassRoomFragment fragment;

	CourseItemClickListener(ClassRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Course course = (Course) fragment.courseAdapter.getItem(position);

		try {
			DataManager dataManager = new DataManager(fragment.getActivity());
			dataManager.addClassroomPlan(course.courseId, course.title, course.ccServer);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent classRoomIntent = new Intent(fragment.getActivity(), ClassRoomActivity.class);
		classRoomIntent.putExtra("courseId", course.courseId);
		classRoomIntent.putExtra("ccserver", course.ccServer);
		fragment.startActivity(classRoomIntent);
		fragment.getActivity().overridePendingTransition(R.anim.umeng_fb_slide_in_from_right, 0);
	}
}
