package com.draladex.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.draladex.AppTest;
import com.draladex.R;
import com.draladex.api.ApiRequest;
import com.draladex.application.RequestManager;
import com.draladex.application.UserSettings;
import com.draladex.host.Screen;
import com.draladex.user.LoginActivity;
import com.draladex.user.RegisterActivity;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import stub.ApiStub;

public class CommentActivityTest extends AppTest {

	/** The parameters of each API request the app sent, and the requests not finished yet. */
	static final List<JSONObject> sent = new CopyOnWriteArrayList<>();
	static final AtomicInteger pending = new AtomicInteger();

	@Before
	public void watchRequests() {
		sent.clear();
		pending.set(0);
		RequestManager.requestQueue.addRequestEventListener((request, event) -> {
			if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
				pending.incrementAndGet();
				if (request instanceof ApiRequest) {
					try {
						sent.add(new JSONObject(URLDecoder.decode(new String(request.getBody(),
								StandardCharsets.UTF_8).substring("param=".length()), StandardCharsets.UTF_8)));
					} catch (Exception e) {
						throw new AssertionError(e);
					}
				}
			} else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
				pending.decrementAndGet();
			}
		});
	}

	/** Registers student1 / secret123 through the app's register screen, which logs in. */
	static void logIn() {
		RegisterActivity register = start(RegisterActivity.class, new Intent());
		((EditText) register.findViewById(R.id.username)).setText("student1");
		((EditText) register.findViewById(R.id.mail)).setText("student1@school.example");
		((EditText) register.findViewById(R.id.password)).setText("secret123");
		((EditText) register.findViewById(R.id.passAgain)).setText("secret123");
		register.findViewById(R.id.registerBtn).performClick();
		waitFor(() -> UserSettings.getInstance().isLoggedIn() && pending.get() == 0);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static ListView openComments(String goodsId, int rows) {
		CommentActivity activity = start(CommentActivity.class, new Intent().putExtra("goodsId", goodsId));
		ListView list = activity.findViewById(R.id.commentList);
		waitFor(() -> list.getCount() == rows + 1 && pending.get() == 0); // rows + the footer
		Screen.frames(activity, 2);
		return list;
	}

	/** The goods' comments, newest first, each with name, date, rating and content. */
	@Test
	public void showsCommentsOfTheGoods() {
		ListView list = openComments("1", 3);
		View row = list.getChildAt(0);
		assertEquals("英语爱好者", text(row, R.id.user));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1403000000000L)), text(row, R.id.date));
		assertEquals(4f, ((RatingBar) row.findViewById(R.id.rating)).getRating(), 0);
		assertEquals("作文模板很实用。", text(row, R.id.content));
		assertEquals("学习达人", text(list.getChildAt(1), R.id.user));
		assertEquals("小明同学", text(list.getChildAt(2), R.id.user));
	}

	/**
	 * Write button: logged out it asks for login; back from login still logged out nothing
	 * opens, logged in the add screen opens; back from there the list reloads, each comment once;
	 * logged in the button opens the add screen at once.
	 */
	@Test
	public void writeLogsInFirstThenAddsAndReloadsEachCommentOnce() throws Exception {
		ListView list = openComments("1", 3);
		CommentActivity activity = (CommentActivity) list.getContext();
		activity.findViewById(R.id.title_right).performClick();
		IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(0x30, login.requestCode);
		shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		logIn();
		shadowOf(activity).receiveResult(login.intent, 48, null);
		IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(AddCommentActivity.class.getName(), add.intent.getComponent().getClassName());
		assertEquals(0x99, add.requestCode);
		AddCommentActivity adding = start(AddCommentActivity.class, add.intent);
		((EditText) adding.findViewById(R.id.text)).setText("例题讲解得很细致。");
		((RatingBar) adding.findViewById(R.id.rating)).setRating(5);
		adding.findViewById(R.id.title_right).performClick();
		waitFor(adding::isFinishing);

		shadowOf(activity).receiveResult(add.intent, Activity.RESULT_CANCELED, null);
		waitFor(() -> pending.get() == 0);
		assertEquals(4 + 1, list.getCount());
		Screen.frames(activity, 2);
		assertEquals("student1", text(list.getChildAt(0), R.id.user));
		assertEquals("例题讲解得很细致。", text(list.getChildAt(0), R.id.content));
		assertEquals("英语爱好者", text(list.getChildAt(1), R.id.user));

		activity.findViewById(R.id.title_right).performClick();
		assertEquals(0x99, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	/**
	 * Paging: startPosition is a page index; a short page ends the paging and the footer shows its
	 * text; a full page of listCount makes binding the last row request the next page, once. A row with
	 * no user name shows the no-name text, a rating out of 0..5 shows 5.
	 */
	@Test
	public void pagesByIndexOnlyAfterAFullPage() throws Exception {
		ListView list = openComments("1", 3);
		View footerText = list.getRootView().findViewById(R.id.loadmore_text);
		View footerProgress = list.getRootView().findViewById(R.id.loadmore_progress);
		assertEquals(1, sent.size());
		assertEquals("getGoodsComment", sent.get(0).getString("action"));
		assertEquals("1", sent.get(0).getString("goodsId"));
		assertEquals("0", sent.get(0).getString("startPosition"));
		assertEquals("10", sent.get(0).getString("number"));
		assertTrue(footerText.isShown());

		CommentAdapter adapter = (CommentAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		JSONArray page = new JSONArray();
		for (int i = 0; i < 10; i++) {
			page.put(new JSONObject().put("commentId", "c" + i).put("commentUserId", "0")
					.put("commentUserName", i == 9 ? "null" : "u" + i).put("content", "text " + i)
					.put("ctime", "1400000000").put("score", i == 9 ? "9" : "3"));
		}
		adapter.appendComments(new JSONObject().put("commentList", page));
		assertFalse(footerText.getVisibility() == View.VISIBLE);
		View last = adapter.getView(12, null, list);
		adapter.getView(12, null, list); // bound again before the reply: nothing more is sent
		assertEquals(app().getString(R.string.activity_comment_user_noname), text(last, R.id.user));
		assertEquals(5f, ((RatingBar) last.findViewById(R.id.rating)).getRating(), 0);
		assertTrue(footerProgress.getVisibility() == View.VISIBLE);

		waitFor(() -> pending.get() == 0);
		assertEquals(2, sent.size());
		assertEquals("1", sent.get(1).getString("startPosition"));
		assertEquals(13, adapter.getCount());
		assertTrue(footerText.getVisibility() == View.VISIBLE);
	}

	/** Error path: a failed load shows the network error dialog whose retry loads the list. */
	@Test
	public void failedLoadOffersRetry() throws Exception {
		stub.stop();
		CommentActivity activity = start(CommentActivity.class, new Intent().putExtra("goodsId", "1"));
		waitFor(() -> dialog() != null);
		stub = ApiStub.start(0);
		System.setProperty("http.proxyPort", String.valueOf(stub.port()));
		clickDialog(R.id.negBtn);
		assertNull(dialog());
		ListView list = activity.findViewById(R.id.commentList);
		waitFor(() -> list.getCount() == 3 + 1 && pending.get() == 0);
	}
}
