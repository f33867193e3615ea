/*
 * Tests the classroom page of the main screen: a course list loaded in pages of ten behind a
 * load-more footer, a drawer of categories, and a search box. Tapping a course stores a plan with
 * its type, id and video server and opens the course screen. Choosing a category or searching
 * clears the list and loads again from the first page with that filter, updating the title and
 * search hint. The page's filters and the adapter's categories live in static fields, so each test
 * resets them first.
 */
package com.draladex.main.classroom;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draladex.AppTest;
import com.draladex.R;
import com.draladex.application.UserSettings;
import com.draladex.host.Screen;
import com.draladex.main.MainActivity;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import stub.ApiStub;

public class ClassRoomFragmentTest extends AppTest {

	private MainActivity main;
	private ClassRoomFragment page;
	private ListView list;

	@Before
	public void resetStatics() {
		// These statics outlive the activity, so a category or keyword left by one test would
		// filter the next test's first load.
		ClassRoomFragment.categoryId = ClassRoomFragment.categoryName = ClassRoomFragment.keyword = null;
		ClassCategoryAdapter.categories = null;
	}

	private void open() {
		main = start(MainActivity.class, new Intent());
		page = (ClassRoomFragment) main.getSupportFragmentManager().findFragmentById(R.id.main);
		list = main.findViewById(R.id.list);
	}

	private ClassRoomListAdapter courses() {
		// The list carries a footer, so its adapter is a header wrapper around the course adapter.
		return (ClassRoomListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private String title(int position) {
		// Binding a fresh row reads a course's title without it being on screen; binding the last
		// row also triggers paging, as the next tests show.
		return ((TextView) courses().getView(position, null, list).findViewById(R.id.title)).getText().toString();
	}

	/** The address the row's NetworkImageView was given (Volley keeps it private). */
	static String imageUrl(View row) {
		return ReflectionHelpers.getField(row.findViewById(R.id.image), "mUrl");
	}

	@Test
	public void showsCoursesAndCategoriesAndATapRecordsAndOpensTheCourse() throws Exception {
		open();
		// Ten courses fill the first page, and the category request returns five entries.
		waitFor(() -> courses().getCount() == 10 && page.categoryAdapter.getCount() == 5);
		Screen.frames(main, 2);
		String shown = Screen.texts(list);
		assertTrue(shown, shown.contains("Java 入门") && shown.contains("从零开始学习 Java 语言的基本语法。")
				&& shown.contains("1520次"));
		assertEquals("全部课程", ((TextView) page.categoryAdapter.getView(0, null, null).findViewById(R.id.classTitle)).getText());

		// Row 2 is the course with id 3. The tap writes one plan whose extra JSON carries the same
		// type, id and server that the opened course screen receives.
		list.performItemClick(list.getChildAt(2), 2, 2);
		JSONObject extra = onlyPlan("进入了课堂《安卓应用开发》");
		assertEquals("classroom", extra.getString("type"));
		assertEquals("3", extra.getString("id"));
		assertEquals("http://www.school.example/video/", extra.getString("ccserver"));
		Intent next = nextStarted();
		assertEquals(ClassRoomActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("courseId"));
		assertEquals("http://www.school.example/video/", next.getStringExtra("ccserver"));
	}

	@Test
	public void pagesOfTenLoadAtOffsetsZeroAndTenUntilAShortPageShowsNoMore() {
		open();
		waitFor(() -> courses().getCount() == 10);
		View text = list.findViewById(R.id.loadmore_text), progress = list.findViewById(R.id.loadmore_progress);
		// a full page: more may follow, the footer is blank
		assertEquals(View.INVISIBLE, text.getVisibility());
		assertEquals(View.INVISIBLE, progress.getVisibility());
		assertEquals("Java 入门", title(0));
		// binding the last row asks for the next page from offset 10, once however often it is bound
		courses().getView(9, null, list);
		courses().getView(9, null, list);
		// offset holds the start of the page last requested: 10 after one full page of ten.
		assertEquals(10, (int) ReflectionHelpers.getField(courses(), "offset"));
		assertEquals(View.VISIBLE, progress.getVisibility());
		// The second page brings three courses, 13 in all; fewer than ten tells the adapter no
		// more pages follow.
		waitFor(() -> courses().getCount() == 13);
		assertEquals("数据结构与算法", title(3));
		assertEquals("办公软件技巧", title(10));
		assertEquals("项目管理实战", title(12));
		// a short page: the footer says there is no more and binding the last row sends nothing
		assertEquals(View.VISIBLE, text.getVisibility());
		assertEquals("没有更多了", ((TextView) text).getText());
		assertEquals(View.INVISIBLE, progress.getVisibility());
		// After a short page, binding the last row again starts no request, so the progress stays
		// hidden.
		courses().getView(12, null, list);
		assertEquals(View.INVISIBLE, progress.getVisibility());
	}

	@Test
	public void rowsShowLevelLabelsAndLoadImagesOnlyWhileDownloadsAreOn() throws Exception {
		open();
		waitFor(() -> courses().getCount() == 10);
		// courses 1, 2, 4 and 7 have the levels 1 to 4
		int[] rows = {0, 1, 3, 6};
		String[] labels = {"初级", "中级", "高级", "实战"};
		for (int i = 0; i < rows.length; i++) {
			View row = courses().getView(rows[i], null, list);
			assertEquals(labels[i], ((TextView) row.findViewById(R.id.level)).getText());
		}
		// any other level code, which the stand-in never sends
		courses().appendItems(new JSONObject("{\"courseList\":[{\"courseId\":\"99\",\"courseName\":\"x\","
				+ "\"courseImage\":\"\",\"period\":\"1\",\"description\":\"\",\"playCount\":\"1\","
				+ "\"ccserver\":\"\",\"level\":\"5\"}]}"));
		assertEquals("未知", ((TextView) courses().getView(10, null, list).findViewById(R.id.level)).getText());
		// With downloads on, the row's image view is given the course image address; after turning
		// them off, a rebound row is given none.
		assertEquals("http://www.school.example/images/course.png", imageUrl(courses().getView(0, null, list)));
		UserSettings.getInstance().setDownload(false);
		assertNull(imageUrl(courses().getView(0, null, list)));
	}

	@Test
	public void aCategoryOrAKeywordReloadsFromPageOne() {
		open();
		waitFor(() -> courses().getCount() == 10 && page.categoryAdapter.getCount() == 5);
		courses().getView(9, null, list);
		waitFor(() -> courses().getCount() == 13);
		// the title bar's right button opens the drawer; a category closes it and starts over
		main.titleRight.performClick();
		Screen.frames(main, 40);
		assertTrue(page.drawerLayout.isDrawerOpen(Gravity.RIGHT));
		ListView categories = main.findViewById(R.id.classList);
		// Item 3 is the fourth category; choosing it empties the list at once, before its three
		// courses arrive.
		categories.performItemClick(null, 3, 3);
		assertEquals(0, courses().getCount());
		waitFor(() -> courses().getCount() == 3);
		assertEquals("英语口语入门", title(0));
		assertEquals("日语五十音", title(2));
		// The title joins the category name and the keyword with a space, so with no keyword it
		// ends in a space.
		assertEquals("外语学习 ", main.titleText.getText().toString());
		assertEquals("搜索：搜索“外语学习”", page.searchEdit.getHint().toString());
		// The drawer closes by animation, so frames run before its state is checked.
		Screen.frames(main, 40);
		assertFalse(page.drawerLayout.isDrawerOpen(Gravity.RIGHT));
		// a keyword searches within the category
		page.searchEdit.setText("英语");
		main.findViewById(R.id.searchButton).performClick();
		// The search keeps the chosen category: two courses match, and the title now shows both
		// the category and the keyword.
		waitFor(() -> courses().getCount() == 2);
		assertEquals("英语语法精讲", title(1));
		assertEquals("外语学习 英语", main.titleText.getText().toString());
	}

	@Test
	public void networkErrorsOfCoursesAndCategoriesShowRetryDialogs() throws Exception {
		stub.stop();
		open();
		// Courses and categories are requested separately, so each adapter raises its own error
		// dialog, and each retry button reloads only its own data.
		waitFor(() -> page.courseAdapter.errorDialog != null && page.courseAdapter.errorDialog.isShowing()
				&& page.categoryAdapter.errorDialog != null && page.categoryAdapter.errorDialog.isShowing());
		String shown = Screen.texts(page.courseAdapter.errorDialog.getWindow().getDecorView());
		assertTrue(shown, shown.contains("网络错误") && shown.contains("重试"));
		stub = ApiStub.start(0);
		System.setProperty("http.proxyPort", String.valueOf(stub.port()));
		page.courseAdapter.errorDialog.findViewById(R.id.negBtn).performClick();
		page.categoryAdapter.errorDialog.findViewById(R.id.negBtn).performClick();
		assertFalse(page.courseAdapter.errorDialog.isShowing());
		assertFalse(page.categoryAdapter.errorDialog.isShowing());
		waitFor(() -> courses().getCount() == 10 && page.categoryAdapter.getCount() == 5);
	}
}
