/*
 * Pages the course list from a single reusable request. loadCourses sets the category and keyword
 * filter, resets the offset to 0 and clears the rows; loadPage then sends the request with the
 * current offset under the fragment's tag. Each reply is appended to the rows. When getView binds
 * the last row and the last page was full, loadNextPage advances the offset and requests again. A
 * LoadMoreCallback hears each page start and finish, and a failed request opens an error dialog
 * whose retry repeats the same page.
 */
package com.draladex.main.classroom;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.Response;
import com.draladex.R;
import com.draladex.api.ApiRequest;
import com.draladex.api.course.Course;
import com.draladex.api.course.CourseListApi;
import com.draladex.application.BitmapCache;
import com.draladex.application.RequestManager;
import com.draladex.application.UserSettings;
import com.draladex.dialog.DialogHelper;
import com.draladex.dialog.MessageDialog;

import java.util.ArrayList;

import org.json.JSONObject;

public class ClassRoomListAdapter extends BaseAdapter implements Response.ErrorListener, Response.Listener {
	private LayoutInflater inflater;
	private Activity activity;
	/**
	 * Built over the shared request queue and bitmap cache, so row images load through Volley.
	 */
	private ImageLoader imageLoader;

	/**
	 * Grows across pages and is cleared when a new filter is applied.
	 */
	private ArrayList items;

	private LoadMoreCallback loadMoreCallback;
	/**
	 * Index of the first course of the page being requested; it advances by the list count for
	 * each page.
	 */
	private int offset;
	/**
	 * True only when the last reply filled a whole page; it gates the next-page request in
	 * getView.
	 */
	private boolean hasMore;

	MessageDialog errorDialog;
	/**
	 * Created once and reused, with its paging and filter parameters set again before each send.
	 */
	private ApiRequest request;

	public ClassRoomListAdapter(Activity activity) {
		this.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(RequestManager.requestQueue, BitmapCache.getInstance());

		items = new ArrayList();
	}
	
	public void dismissDialog(){
		if(errorDialog != null && errorDialog.isShowing()){
			errorDialog.dismiss();
		}
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		errorDialog = DialogHelper.showNetworkErrorDialog(errorDialog, activity, new ClassRoomRetryListener(this));
		errorDialog.show();
	}

	public void setLoadMoreCallback(LoadMoreCallback callback) {
		loadMoreCallback = callback;
	}

	@Override
	public void onResponse(Object response) {
		appendItems((JSONObject) response);
	}

	public void loadCourses(String typeId, String keyword) {
		if (request == null) {
			request = CourseListApi.buildCourseListRequest(this, this);
		}
		CourseListApi.addPagingParams(request, 0L, UserSettings.getInstance().getListCount());
		// The filter is set on the same reused request, so every later loadPage carries it until
		// loadCourses is called again.
		CourseListApi.addFilter(request, typeId, keyword);
		clearItems();
		offset = 0;
	}

	public void appendItems(JSONObject data) {
		try {
			// Count starts at 1, so with a list count of 10, a reply of ten courses leaves count
			// at 11 and sets hasMore, while nine courses leave it at 10 and clear it.
			int count = 1;
			for (Course course : CourseListApi.parseCourseList(data)) {
				count++;
				items.add(course);
			}
			// A full page means another page may follow
			hasMore = (count == UserSettings.getInstance().getListCount() + 1);
			if (loadMoreCallback != null) {
				loadMoreCallback.onPageLoaded(hasMore);
			}
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadPage() {
		CourseListApi.addPagingParams(request, offset, UserSettings.getInstance().getListCount());
		RequestManager.addRequest("ClassRoomFragment", request);
	}

	/**
	 * With a list count of 10, offsets run 0, 10, 20. hasMore stays false until the page's reply,
	 * so binding the last row again meanwhile sends nothing.
	 */
	public void loadNextPage() {
		if (loadMoreCallback != null) {
			loadMoreCallback.onLoadStarted();
		}
		hasMore = false;
		offset += UserSettings.getInstance().getListCount();
		loadPage();
	}

	public void clearItems() {
		if (items != null) {
			items.clear();
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassRoomViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_classroom, null);
			holder = new ClassRoomViewHolder(this);
			holder.imageView = (NetworkImageView) convertView.findViewById(R.id.image);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.description);
			holder.clickView = (TextView) convertView.findViewById(R.id.click);
			holder.levelView = (TextView) convertView.findViewById(R.id.level);

			convertView.setTag(holder);
		} else {
			holder = (ClassRoomViewHolder) convertView.getTag();
		}

		if (items != null && items.get(position) != null) {
			Course course = (Course) items.get(position);
			holder.imageView.setDefaultImageResId(R.drawable.default_image);
			// Images load only when the download setting is on; otherwise the row shows the
			// default image.
			if(course.imageUrl != null && UserSettings.getInstance().isDownload()){
				holder.imageView.setImageUrl(course.imageUrl, imageLoader);
			} else {
				holder.imageView.setImageUrl(null, imageLoader);
			}
			holder.titleView.setText(course.title != null ? course.title : "");
			holder.descriptionView.setText(course.description != null ? course.description : "无");
			holder.clickView.setText(course.click != null ? course.click + "次" : "未知");
			// Level codes "1" to "4" map to four fixed labels; any other code shows the unknown
			// label.
			if (course.level.equals("1")) {
				holder.levelView.setText("初级");
			} else if (course.level.equals("2")) {
				holder.levelView.setText("中级");
			} else if (course.level.equals("3")) {
				holder.levelView.setText("高级");
			} else if (course.level.equals("4")) {
				holder.levelView.setText("实战");
			}else{
				holder.levelView.setText("未知");
			}
		}
		// Binding the last row is the scroll trigger for the next page.
		if (position == getCount() - 1) {
			if (hasMore) {
				loadNextPage();
			}
		}
		return convertView;
	}
}
