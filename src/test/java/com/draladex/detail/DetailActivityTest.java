/*
 * Drives the course detail screen against the ApiStub server, which requests reach through the
 * HTTP proxy port. The goods id in the starting intent makes the screen fetch its detail, fill the
 * title, teacher and period texts, and load the description HTML into the web view. A loading
 * dialog covers all this until the page reports it has finished. The comment button forwards the
 * id to the comment screen, but only once a detail has arrived; a network failure raises a retry
 * dialog instead.
 */
package com.draladex.detail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.draladex.AppTest;
import com.draladex.R;
import com.draladex.comment.CommentActivity;
import com.draladex.dialog.LoadingDialog;
import com.draladex.dialog.MessageDialog;
import com.draladex.host.Screen;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import stub.ApiStub;

public class DetailActivityTest extends AppTest {

	private static DetailActivity open(String goodsId) {
		return start(DetailActivity.class, new Intent(app(), DetailActivity.class).putExtra("goods_id", goodsId));
	}

	private static String text(DetailActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheDetailUnderALoadingDialogAndOpensItsComments() {
		DetailActivity activity = open("1");
		assertTrue(dialog() instanceof LoadingDialog);
		waitFor(() -> text(activity, R.id.title).length() > 0);
		assertEquals("英语四级冲刺班", text(activity, R.id.title));
		assertEquals("讲师：王老师", text(activity, R.id.teacher));
		assertEquals("课时：24课时", text(activity, R.id.period));
		WebView web = activity.findViewById(R.id.webview);
		// Robolectric records the last loadDataWithBaseURL call, so the test reads the HTML the
		// screen built rather than anything rendered.
		ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
		assertTrue(page.data, page.data.contains("<p>每周三次直播答疑。</p>"));
		// the dialog stays until the page has loaded
		assertTrue(dialog() instanceof LoadingDialog);
		// The shadow web view does not finish loading on its own, so onPageFinished is called by
		// hand, and that call is what dismisses the loading dialog.
		shadowOf(web).getWebViewClient().onPageFinished(web, page.baseUrl);
		assertNull(dialog());

		activity.findViewById(R.id.comment).performClick();
		Intent next = nextStarted();
		assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("goodsId"));
	}

	@Test
	public void aNetworkErrorShowsARetryDialogAndCommentsWaitForTheDetail() throws Exception {
		// Stopping the stub makes the first detail request fail, which is what brings up the
		// message dialog.
		stub.stop();
		DetailActivity activity = open("7");
		waitFor(() -> dialog() instanceof MessageDialog);
		String shown = Screen.texts(dialog().getWindow().getDecorView());
		assertTrue(shown, shown.contains("网络错误") && shown.contains("重试"));
		activity.findViewById(R.id.comment).performClick();
		// A null next intent shows the comment button does nothing while no detail has been
		// loaded.
		assertNull(nextStarted());

		// The new stub listens on a free port, so the proxy port must be pointed at it before
		// retrying, or the retry would fail again.
		stub = ApiStub.start(0);
		System.setProperty("http.proxyPort", String.valueOf(stub.port()));
		// negBtn is the retry button here: it closes the error dialog and requests the same goods
		// id again, which now yields goods 7's detail.
		clickDialog(R.id.negBtn);
		assertFalse(activity.errorDialog.isShowing());
		waitFor(() -> text(activity, R.id.title).length() > 0);
		assertEquals("家常菜烹饪", text(activity, R.id.title));
		activity.findViewById(R.id.comment).performClick();
		assertEquals("7", nextStarted().getStringExtra("goodsId"));
	}
}
