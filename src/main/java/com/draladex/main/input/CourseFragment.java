/*
 * Shows a paged course list filtered by category and keyword, with a right-hand drawer of
 * categories and a search box. The category id, category name and keyword are static, so they
 * outlive the view and are also written by ClassItemClickListener. setCallbacks must run before
 * the view is built, because the title update and the drawer setup call the title bar and the menu
 * lock at once. Requests are tagged with this class's name so onDestroyView can cancel them all.
 */
package com.draladex.main.input;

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

public class CourseFragment extends Fragment {

    private View rootView;

    /**
     * Package-visible fields are read and driven by the listener classes in this package.
     */
    TitleBarView titleBarView;
    MenuLockListener menuLockListener;

    DrawerLayout drawer;

    private ListView courseList;
    CourseListAdapter courseAdapter;

    private ListView classList;
    ClassListAdapter classListAdapter;

    /**
     * Static, so the last chosen category and keyword come back when the page is shown again.
     */
    static String classId;
    static String className;
    static String keyword;

    EditText searchText;
    private ImageButton searchButton;

    private TextView loadMoreText;
    private ProgressBar loadMoreProgress;

    private void initDrawer() {
        drawer = (DrawerLayout) rootView.findViewById(R.id.drawer);
        drawer.setDrawerListener(new CourseDrawerListener(this));
        // The menu starts unlocked, and CourseDrawerListener locks it while the drawer is open.
        menuLockListener.setMenuLocked(false);
    }

    private void initCourseList() {
        courseList = (ListView) rootView.findViewById(R.id.courseList);
        courseAdapter = new CourseListAdapter(getActivity());

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View footView = inflater.inflate(R.layout.footview_loadmore, null);

        loadMoreText = (TextView) footView.findViewById(R.id.loadmore_text);
        loadMoreProgress = (ProgressBar) footView
                .findViewById(R.id.loadmore_progress);

        courseAdapter.setLoadMoreListener(new CourseLoadListener(this));

        // The footer is put into its loading state before the first page is asked for.
        showLoading();

        // Added before setAdapter, which older ListView versions require; false makes the footer
        // not selectable.
        courseList.addFooterView(footView, null, false);
        courseList.setAdapter(courseAdapter);

        // Resets to offset 0 with the current filters, then sends the first page.
        courseAdapter.requestCourses(classId, keyword, 1, 0);
        courseAdapter.requestPage();

        courseList.setOnItemClickListener(new CourseItemClickListener(this));
    }

    private void initClassList() {
        // Passing classId lets the adapter highlight the current category when the categories are
        // already loaded.
        classListAdapter = new ClassListAdapter(getActivity(), classId);
        classList = (ListView) rootView.findViewById(R.id.classList);
        classList.setAdapter(classListAdapter);
        classList.setOnItemClickListener(new ClassItemClickListener(this));

        classListAdapter.loadClasses();
    }

    private void initSearch() {
        searchText = (EditText) rootView.findViewById(R.id.searchText);
        searchButton = (ImageButton) rootView.findViewById(R.id.searchButton);

        searchText.setText("");
        searchText.setHint("搜索：搜索“" + className + "”");

        searchButton
                .setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * Footer states: loading shows only the progress bar, no-more shows only the text, and hidden
     * shows neither.
     */
    final void showLoading() {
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

    private void updateTitle() {
        titleBarView.setTitleText(className + " " + keyword);
        // The right button toggles the category drawer through DrawerToggleListener.
        titleBarView.setRightButton(true, R.drawable.ic_down,
                                    new DrawerToggleListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        rootView = inflater
                .inflate(R.layout.fragment_course, container, false);

        // If any filter is missing, all three reset together: id 0, the default category name and
        // an empty keyword.
        if (classId == null || className == null || keyword == null) {
            classId = "0";
            className = "全部课程";
            keyword = "";
        }

        // The title and drawer come first, then the course list, which needs the filters set
        // above.
        updateTitle();

        initDrawer();
        initCourseList();
        initClassList();
        initSearch();

        return rootView;
    }

    public void setCallbacks(TitleBarView titleBar, MenuLockListener menuLockListener) {
        titleBarView = titleBar;
        this.menuLockListener = menuLockListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both adapters tag their requests with this name, so this cancels category and course
        // loads alike before any error dialog is dismissed.
        RequestManager.cancelAll("CourseFragment");
        courseAdapter.dismissDialog();
        classListAdapter.dismissDialog();
    }

}
