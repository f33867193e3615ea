package com.draladex.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.draladex.AppTest;
import com.draladex.R;
import com.draladex.dialog.LoadingDialog;
import com.draladex.image.ImageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WebViewActivityTest extends AppTest {

	/**
	 * Loads the url with the loading dialog until the page has finished; then a tap on an
	 * image of the page (the injected script calls the "imagelistner" bridge) opens the viewer.
	 */
	@Test
	public void loadsThePageWithALoadingDialogAndOpensItsImages() {
		String url = "http://www.training-site.example/notice/welcome.html";
		WebViewActivity activity = start(WebViewActivity.class, new Intent().putExtra("url", url));
		WebView web = activity.findViewById(R.id.webview);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		assertTrue(dialog() instanceof LoadingDialog);
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertNull(dialog());
		assertEquals(WebPageClient.IMAGE_CLICK_SCRIPT, shadowOf(web).getLastLoadedUrl());

		String image = "http://www.training-site.example/images/course.png";
		((JsImageBridge) shadowOf(web).getJavascriptInterface("imagelistner")).openImage(image);
		Intent viewer = nextStarted();
		assertEquals(ImageActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(image, viewer.getStringExtra("url"));
	}

	/** An https:// url loads too; one that starts with neither (or none) gives a toast and closes. */
	@Test
	public void otherUrlsGiveAToastAndClose() {
		String secure = "https://www.training-site.example/notice/welcome.html";
		WebViewActivity page = start(WebViewActivity.class, new Intent().putExtra("url", secure));
		assertFalse(page.isFinishing());
		assertEquals(secure, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		for (Intent intent : new Intent[] {new Intent().putExtra("url", "ftp://x"), new Intent()}) {
			ShadowToast.reset();
			WebViewActivity activity = start(WebViewActivity.class, intent);
			assertTrue(activity.isFinishing());
			assertEquals("页面打开失败!", ShadowToast.getTextOfLatestToast());
		}
	}
}
