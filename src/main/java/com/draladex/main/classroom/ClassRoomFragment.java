/*
 * Course browser with a search box and a right-side category drawer. onCreateView builds the title
 * bar, drawer, paged course list, category list and search, in that order. The title bar and menu
 * lock listener must be supplied through setTitleBarAndMenu first, because the title bar and
 * drawer setup use them. The category id, its name and the keyword are static, so a recreated view
 * restores the last filter, and the click listeners change them before restarting the course list.
 * The three footer methods switch the load-more footer between spinner, no-more text and hidden.
 */
package com.draladex.main.classroom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.application.RequestManager;
import com.draladex.main.MenuLockListener;
import com.draladex.main.TitleBarView;

public class ClassRoomFragment extends Fragment {

	/**
	 * Filter shared with the click listeners; categoryId "0" with an empty keyword is the default
	 * all-courses view.
	 */
	static String categoryId;
	static String categoryName;
	static String keyword;

	TitleBarView titleBar;
	MenuLockListener menuLockListener;

	private View rootView;
	DrawerLayout drawerLayout;
	private ListView courseListView;
	private ListView categoryListView;
	ClassCategoryAdapter categoryAdapter;
	EditText searchEdit;
	private ImageButton searchButton;
	ClassRoomListAdapter courseAdapter;
	private TextView loadMoreText;
	private ProgressBar loadMoreProgress;

	private void setupDrawer() {
		drawerLayout = (DrawerLayout) rootView.findViewById(R.id.drawer);
		drawerLayout.setDrawerListener(new DrawerStateListener(this));
		menuLockListener.setMenuLocked(false);
	}

	private void setupCourseList() {
		courseListView = (ListView) rootView.findViewById(R.id.list);
		courseAdapter = new ClassRoomListAdapter(getActivity());

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footerView = inflater.inflate(R.layout.footview_loadmore, null);
		loadMoreText = (TextView) footerView.findViewById(R.id.loadmore_text);
		loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.loadmore_progress);

		// The callback is set before the first page loads, so each reply updates the footer.
		courseAdapter.setLoadMoreCallback(new LoadMoreListener(this));
		
		// The footer starts on its spinner because the first page is requested just below.
		showLoadMore();
		// The footer is added before setAdapter and is marked as not selectable.
		courseListView.addFooterView(footerView, null, false);
		courseListView.setAdapter(courseAdapter);
		courseAdapter.loadCourses(categoryId, keyword);
		courseAdapter.loadPage();
		
		courseListView.setOnItemClickListener(new CourseItemClickListener(this));
	}

	private void setupCategoryList() {
		// The saved categoryId picks which category row starts highlighted.
		categoryAdapter = new ClassCategoryAdapter(getActivity(), categoryId);
		categoryListView = (ListView) rootView.findViewById(R.id.classList);
		categoryListView.setAdapter(categoryAdapter);
		categoryListView.setOnItemClickListener(new CategoryItemClickListener(this));
		categoryAdapter.loadCategories();
	}

	private void setupSearch() {
		searchEdit = (EditText) rootView.findViewById(R.id.searchText);
		searchButton = (ImageButton) rootView.findViewById(R.id.searchButton);
		searchEdit.setText("");
		searchEdit.setHint("搜索：搜索“" + categoryName + "”");
		searchButton.setOnClickListener(new SearchClickListener(this));
	}
	
	final void showLoadMore() {
		loadMoreText.setVisibility(View.INVISIBLE);
		loadMoreProgress.setVisibility(View.VISIBLE);
	}

	final void showNoMore() {
		loadMoreText.setVisibility(View.VISIBLE);
		loadMoreProgress.setVisibility(View.INVISIBLE);
	}

	final void hideLoadMore() {
		loadMoreText.setVisibility(View.INVISIBLE);
		loadMoreProgress.setVisibility(View.INVISIBLE);
	}

	private void setupTitleBar() {
		titleBar.setTitle(R.string.fragment_class_room_title);
		titleBar.setRightButton(true, R.drawable.ic_down, new DrawerToggleListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_classroom, container, false);

		// The first view sets all three defaults when any of them is missing; later views keep the
		// previous filter.
		if (categoryId == null || categoryName == null || keyword == null) {
			categoryId = "0";
			categoryName = "全部课程";
			keyword = "";
		}
		setupTitleBar();
		setupDrawer();
		setupCourseList();
		setupCategoryList();
		setupSearch();

		return rootView;
	}

	public void setTitleBarAndMenu(TitleBarView titleBar, MenuLockListener menuLockListener) {
		this.titleBar = titleBar;
		this.menuLockListener = menuLockListener;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels both the course and category requests, which share this tag, then closes both
		// adapters' error dialogs.
		RequestManager.cancelAll("ClassRoomFragment");
		courseAdapter.dismissDialog();
		// The category dialog exists only after a category request has failed, hence the null
		// check.
		if (categoryAdapter.errorDialog != null && categoryAdapter.errorDialog.isShowing()) {
			categoryAdapter.errorDialog.dismiss();
		}
	}
}
