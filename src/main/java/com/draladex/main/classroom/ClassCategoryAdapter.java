/*
 * Feeds the drawer's category list from a course-type request and highlights one selected row. The
 * fetched categories sit in a static array shared by all instances, so after the first successful
 * reply, later adapters show them at once and loadCategories sends nothing. A failed request opens
 * a network error dialog whose retry button calls loadCategories again. A reply is parsed into the
 * array and the list is redrawn.
 */
package com.draladex.main.classroom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.draladex.R;
import com.draladex.api.ApiRequest;
import com.draladex.api.course.CourseType;
import com.draladex.api.course.CourseTypeApi;
import com.draladex.application.RequestManager;
import com.draladex.dialog.DialogHelper;
import com.draladex.dialog.MessageDialog;

import org.json.JSONObject;

public class ClassCategoryAdapter extends BaseAdapter implements Response.ErrorListener, Response.Listener {

	private LayoutInflater inflater;
	private Activity activity;
	/**
	 * Null until the first successful parse, so getCount reports 0 until then.
	 */
	public static CourseType[] categories;
	/**
	 * Row drawn with the highlight background; it is set here and by the category click listener.
	 */
	public int selectedIndex;

	MessageDialog errorDialog;
	private ApiRequest request;

	public ClassCategoryAdapter(Activity activity, String categoryId) {
		this.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Matches categoryId against the loaded categories. If none are loaded yet or none
		// matches, the first row stays selected; for example, id "3" against categories with ids
		// "0" and "3" selects row 1.
		selectedIndex = 0;
		if (categories != null) {
			for (int i = 0; i < categories.length; i++) {
				if (categories[i].typeId.equals(categoryId)) {
					selectedIndex = i;
					break;
				}
			}
		}
	}

	/**
	 * Sends nothing once categories are held. The request is built once and reused on retry,
	 * tagged "ClassRoomFragment" so the fragment's onDestroyView cancels it.
	 */
	public void loadCategories() {
		if (categories == null) {
			if (request == null) {
				request = CourseTypeApi.buildCourseTypeRequest(this, this);
			}
			RequestManager.addRequest("ClassRoomFragment", request);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The previous dialog is passed in and the returned one is kept, so the retry listener and
		// onDestroyView can dismiss it.
		errorDialog = DialogHelper.showNetworkErrorDialog(errorDialog, activity, new CategoryRetryListener(this));
		errorDialog.show();
	}

	@Override
	public void onResponse(Object response) {
		setCategories((JSONObject) response);
	}

	public void setCategories(JSONObject data) {
		try {
			// If parsing throws, the exception is only printed and the previous array stays in
			// place.
			categories = CourseTypeApi.parseCourseTypes(data);
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return categories == null ? 0 : categories.length;
	}

	@Override
	public Object getItem(int position) {
		return categories == null ? null : categories[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_class, null);
			holder = new CategoryViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.classTitle);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}

		if (position == selectedIndex) {
			holder.titleView.setBackgroundResource(R.drawable.shape_listitem_class);
		} else {
			holder.titleView.setBackgroundColor(Color.TRANSPARENT);
		}
		holder.titleView.setText(categories[position].typeName);
		return convertView;
	}
}
