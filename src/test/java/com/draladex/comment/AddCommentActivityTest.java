package com.draladex.comment;

import static com.draladex.comment.CommentActivityTest.logIn;
import static com.draladex.comment.CommentActivityTest.pending;
import static com.draladex.comment.CommentActivityTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.draladex.AppTest;
import com.draladex.R;
import com.draladex.application.UserSettings;
import com.draladex.util.Md5Util;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.ApiStub;

public class AddCommentActivityTest extends AppTest {

	@Before
	public void watchRequests() {
		// Reuses CommentActivityTest's setup, which clears sent and pending and registers a
		// listener on the request queue that records each API request's parameters.
		new CommentActivityTest().watchRequests();
	}

	/**
	 * Starts the screen with goodsId "5", types the text, sets the rating and taps send; it does
	 * not wait for any reply.
	 */
	private static AddCommentActivity write(String text, int rating) {
		AddCommentActivity activity = start(AddCommentActivity.class, new Intent().putExtra("goodsId", "5"));
		((EditText) activity.findViewById(R.id.text)).setText(text);
		((RatingBar) activity.findViewById(R.id.rating)).setRating(rating);
		activity.findViewById(R.id.title_right).performClick();
		return activity;
	}

	/** Rating and text go with the stored account; on success a toast, and it closes. */
	@Test
	public void sendsTheCommentWithTheStoredAccount() throws Exception {
		logIn();
		AddCommentActivity activity = write("老师讲解很耐心。", 4);
		// Finishing marks that the reply arrived, so the last entry of sent is this comment.
		waitFor(activity::isFinishing);
		assertEquals(app().getString(R.string.activity_add_comment_message), ShadowToast.getTextOfLatestToast());
		JSONObject p = sent.get(sent.size() - 1);
		assertEquals("addComment", p.getString("action"));
		assertEquals(UserSettings.getInstance().getUid(), p.getString("userId"));
		// The password travels as md5Hex of what logIn typed, not as the typed text.
		assertEquals(Md5Util.md5Hex("secret123"), p.getString("password"));
		assertEquals("5", p.getString("goodsId"));
		// The rating 4 is sent as the string "4".
		assertEquals("4", p.getString("score"));
		assertEquals("老师讲解很耐心。", p.getString("content"));
	}

	/**
	 * A text of 5 characters or fewer is not sent; a refused comment (no account) closes without
	 * the success toast.
	 */
	@Test
	public void sendsOnlyTextsLongerThanFiveAndToastsOnlySuccess() {
		AddCommentActivity activity = write("12345", 3);
		// With no request pending and none sent, the five-character text was stopped before any
		// network call.
		waitFor(() -> pending.get() == 0);
		assertTrue(sent.isEmpty());
		assertFalse(activity.isFinishing());
		((EditText) activity.findViewById(R.id.text)).setText("123456");
		activity.findViewById(R.id.title_right).performClick();
		waitFor(activity::isFinishing);
		assertEquals(1, sent.size());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	/** Error path: a network error shows the retry dialog; retry submits again. */
	@Test
	public void networkErrorOffersRetry() throws Exception {
		logIn();
		stub.stop();
		AddCommentActivity activity = write("老师讲解很耐心。", 4);
		waitFor(() -> dialog() != null);
		Dialog retry = dialog();
		stub = ApiStub.start(0);
		System.setProperty("http.proxyPort", String.valueOf(stub.port()));
		logIn(); // the new stand-in knows the same account
		// negBtn is the retry button here; one click resends, and the dialog is gone once the
		// screen finishes.
		retry.findViewById(R.id.negBtn).performClick();
		waitFor(activity::isFinishing);
		assertFalse(retry.isShowing());
		assertEquals(app().getString(R.string.activity_add_comment_message), ShadowToast.getTextOfLatestToast());
	}
}
