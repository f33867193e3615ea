/*
 * Checks the course list page of the main screen against the ApiStub server. Each test opens the
 * page through the side menu and waits for two separate loads: the goods list and the category
 * list. It then checks bound rows, paging, image loading, filtering by category and keyword, and
 * the retry dialogs. The helpers unwrap the list's HeaderViewListAdapter to reach the
 * CourseListAdapter, and bind rows fresh to read their titles. The fragment and the category
 * adapter keep their query in static fields, so resetStatics clears them before every test;
 * otherwise one test's category or keyword would carry into the next.
 */
package com.draladex.main.input;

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
import com.draladex.detail.DetailActivity;
import com.draladex.host.Screen;
import com.draladex.main.MainActivity;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import stub.ApiStub;

public class CourseFragmentTest extends AppTest {

	private MainActivity main;
	private CourseFragment page;
	private ListView list;

	@Before
	public void resetStatics() {
		CourseFragment.classId = CourseFragment.className = CourseFragment.keyword = null;
		// The static category list is cleared as well, so a list left by an earlier test is not
		// reused.
		ClassListAdapter.classes = null;
	}

	/** Starts the main screen and taps the menu entry 课程. */
	private void open() {
		main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.leftMenu).findViewById(R.id.course).performClick();
		// The menu tap need not attach the fragment at once, so the test polls for the list view
		// before looking up the fragment in the R.id.main container.
		waitFor(() -> main.findViewById(R.id.courseList) != null);
		page = (CourseFragment) main.getSupportFragmentManager().findFragmentById(R.id.main);
		list = main.findViewById(R.id.courseList);
	}

	/**
	 * Tapping position 1 opens the same good as title(1), so no header precedes the goods and the
	 * extra views are the load-more footer. Positions of the wrapped adapter therefore count goods
	 * only.
	 */
	private CourseListAdapter goods() {
		return (CourseListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/**
	 * Binding with a null convertView builds a new row, so rows that are not on screen can be read
	 * too.
	 */
	private String title(int position) {
		return ((TextView) goods().getView(position, null, list).findViewById(R.id.title)).getText().toString();
	}

	/**
	 * The count is read on every pass, so the list must not grow while the titles are collected.
	 */
	private List<String> titles() {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < goods().getCount(); i++) {
			titles.add(title(i));
		}
		return titles;
	}

	@Test
	public void showsGoodsAndCategoriesAndATapRecordsAndOpensTheDetail() throws Exception {
		open();
		// A full first page holds 10 goods and the category list has 4 entries; both requests run
		// on their own, so the wait covers both.
		waitFor(() -> goods().getCount() == 10 && page.classListAdapter.getCount() == 4);
		Screen.frames(main, 2);
		String shown = Screen.texts(list);
		assertTrue(shown, shown.contains("家常菜烹饪") && shown.contains("孙老师")
				&& shown.contains("二十道经典家常菜。"));
		// The title is the category name, a space, then the keyword. The keyword is empty here,
		// hence the trailing space; after a search it reads 兴趣爱好 画.
		assertEquals("全部课程 ", main.titleText.getText().toString());
		// sort 1, seq 0: the most attention first
		assertEquals(Arrays.asList("家常菜烹饪", "吉他弹唱入门", "考研数学基础", "网页前端开发", "网页设计实战",
				"英语四级冲刺班", "电子商务运营", "水彩风景画", "计算机等级考试", "人力资源管理"), titles());

		list.performItemClick(list.getChildAt(1), 1, 1);
		JSONObject extra = onlyPlan("查看了课程《吉他弹唱入门》");
		assertEquals("course", extra.getString("type"));
		assertEquals("5", extra.getString("id"));
		Intent next = nextStarted();
		assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("5", next.getStringExtra("goods_id"));
	}

	@Test
	public void pagesOfTheListCountLoadAtRisingOffsetsUntilAShortPage() {
		// UserSettings keeps the preferences in memory, so load() must run after the commit and
		// before the page opens. Otherwise the first page would hold 10 goods, as in the other
		// tests.
		app().getSharedPreferences("bf_preference", 0).edit().putInt("listcount", 5).commit();
		UserSettings.getInstance().load();
		open();
		waitFor(() -> goods().getCount() == 5);
		View text = list.findViewById(R.id.loadmore_text), progress = list.findViewById(R.id.loadmore_progress);
		// After a full page both footer parts stay hidden until the next page is asked for.
		assertEquals(View.INVISIBLE, text.getVisibility());
		assertEquals(View.INVISIBLE, progress.getVisibility());
		// binding the last row asks for the next page, once however often it is bound: offsets 5, then 10
		goods().getView(4, null, list);
		goods().getView(4, null, list);
		// A second request would have moved offset on; it stays at 5, the offset of the one
		// request made.
		assertEquals(5, (int) ReflectionHelpers.getField(goods(), "offset"));
		assertEquals(View.VISIBLE, progress.getVisibility());
		waitFor(() -> goods().getCount() == 10);
		assertEquals(View.INVISIBLE, progress.getVisibility());
		assertEquals("英语四级冲刺班", title(5));
		goods().getView(9, null, list);
		// The request at offset 10 returns only 2 goods, 12 in all. This page is shorter than 5,
		// so paging ends.
		waitFor(() -> goods().getCount() == 12);
		assertEquals("人力资源管理", title(9));
		assertEquals("会计从业资格", title(10));
		// two of five: no more, and binding the last row sends nothing
		assertEquals(View.VISIBLE, text.getVisibility());
		assertEquals("没有更多了", ((TextView) text).getText());
		// Binding the last row after the short page starts no load, so the spinner stays hidden.
		goods().getView(11, null, list);
		assertEquals(View.INVISIBLE, progress.getVisibility());
	}

	@Test
	public void rowsLoadImagesOnlyWhileDownloadsAreOn() {
		open();
		waitFor(() -> goods().getCount() == 10);
		// The image view's mUrl field holds the URL it was asked to load, so the check needs no
		// real download.
		assertEquals("http://www.school.example/images/goods.png", imageUrl(goods().getView(0, null, list)));
		UserSettings.getInstance().setDownload(false);
		assertNull(imageUrl(goods().getView(0, null, list)));
	}

	private static String imageUrl(View row) {
		return ReflectionHelpers.getField(row.findViewById(R.id.image), "mUrl");
	}

	@Test
	public void aCategoryOrAKeywordReloadsFromPageOne() {
		open();
		waitFor(() -> goods().getCount() == 10 && page.classListAdapter.getCount() == 4);
		// Paging to 12 first makes the category reload prove that it drops the loaded pages
		// instead of appending to them.
		goods().getView(9, null, list);
		waitFor(() -> goods().getCount() == 12);
		main.titleRight.performClick();
		// Forty frames let the drawer animation finish before its state is read.
		Screen.frames(main, 40);
		assertTrue(page.drawer.isDrawerOpen(Gravity.RIGHT));
		ListView classes = main.findViewById(R.id.classList);
		classes.performItemClick(null, 2, 2);
		// Choosing a category empties the goods at once, before the reply comes in.
		assertEquals(0, goods().getCount());
		waitFor(() -> goods().getCount() == 4);
		assertEquals(Arrays.asList("家常菜烹饪", "吉他弹唱入门", "水彩风景画", "围棋提高班"), titles());
		assertEquals("兴趣爱好 ", main.titleText.getText().toString());
		assertEquals("搜索：搜索“兴趣爱好”", page.searchText.getHint().toString());
		Screen.frames(main, 40);
		assertFalse(page.drawer.isDrawerOpen(Gravity.RIGHT));
		// The keyword search keeps the chosen category. 画 within 兴趣爱好 matches one good, and the
		// title shows both.
		page.searchText.setText("画");
		main.findViewById(R.id.searchButton).performClick();
		waitFor(() -> goods().getCount() == 1);
		assertEquals("水彩风景画", title(0));
		assertEquals("兴趣爱好 画", main.titleText.getText().toString());
	}

	@Test
	public void networkErrorsOfGoodsAndCategoriesShowRetryDialogs() throws Exception {
		main = start(MainActivity.class, new Intent());
		// The server stops after the main screen starts, so both requests fired by opening the
		// page fail.
		stub.stop();
		main.findViewById(R.id.leftMenu).findViewById(R.id.course).performClick();
		waitFor(() -> main.findViewById(R.id.courseList) != null);
		page = (CourseFragment) main.getSupportFragmentManager().findFragmentById(R.id.main);
		list = main.findViewById(R.id.courseList);
		waitFor(() -> page.courseAdapter.errorDialog != null && page.courseAdapter.errorDialog.isShowing()
				&& page.classListAdapter.errorDialog != null && page.classListAdapter.errorDialog.isShowing());
		String shown = Screen.texts(page.classListAdapter.errorDialog.getWindow().getDecorView());
		assertTrue(shown, shown.contains("网络错误") && shown.contains("重试"));
		// Port 0 lets a new server take a free port. http.proxyPort then sends the retried
		// requests to it.
		stub = ApiStub.start(0);
		System.setProperty("http.proxyPort", String.valueOf(stub.port()));
		// negBtn is each dialog's retry button. Each adapter retries only its own load, so both
		// buttons are pressed.
		page.courseAdapter.errorDialog.findViewById(R.id.negBtn).performClick();
		page.classListAdapter.errorDialog.findViewById(R.id.negBtn).performClick();
		assertFalse(page.courseAdapter.errorDialog.isShowing());
		assertFalse(page.classListAdapter.errorDialog.isShowing());
		waitFor(() -> goods().getCount() == 10 && page.classListAdapter.getCount() == 4);
	}
}
