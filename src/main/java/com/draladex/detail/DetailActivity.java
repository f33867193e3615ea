/*
 * Shows one goods item. onCreate reads the id from the starting intent, shows a loading dialog and
 * queues a detail request tagged "DetailActivity". The success listener stores the parsed result
 * in detail and calls showDetail, which fills the title, teacher and period views and renders the
 * HTML body in a WebView with a script bridge. The error listener shows a dialog whose retry
 * button calls loadDetail again. onDestroy closes both dialogs and cancels every request under the
 * tag.
 */
package com.draladex.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.api.ApiRequest;
import com.draladex.api.goods.GoodsDetail;
import com.draladex.api.goods.GoodsDetailApi;
import com.draladex.application.RequestManager;
import com.draladex.dialog.LoadingDialog;
import com.draladex.dialog.MessageDialog;
import com.draladex.widget.SlideActivity;

@SuppressLint("SetJavaScriptEnabled")
public class DetailActivity extends SlideActivity {

	private String goodsId;
	private ApiRequest request;

	/**
	 * 加载动画提示对话框。
	 */
	private LoadingDialog loadingDialog;

	/**
	 * 错误提示对话框。
	 */
	MessageDialog errorDialog;

	private ImageButton backButton;

	private ImageButton commentButton;

	/**
	 * Null until a detail response parses; the comment button and showDetail rely on it being set.
	 */
	GoodsDetail detail;

	private TextView titleView;
	private TextView teacherView;
	private TextView periodView;

	private WebView webView;

	private JsBridge jsBridge;

	private void initButtons() {
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setImageResource(R.drawable.ic_back);
		backButton.setOnClickListener(new BackClickListener(this));

		commentButton = (ImageButton) findViewById(R.id.comment);
		commentButton.setImageResource(R.drawable.ic_show_comment);
		commentButton.setOnClickListener(new CommentClickListener(this));
	}

	/**
	 * Each call builds a fresh request, replacing the stored one, and queues it under the same tag
	 * that onDestroy cancels.
	 */
	final void loadDetail() {
		request = GoodsDetailApi.buildGoodsDetailRequest(goodsId,
				new DetailSuccessListener(this), new DetailErrorListener(this));
		RequestManager.addRequest("DetailActivity", request);
	}

	/**
	 * Precondition: detail is non-null, as the success listener assigns it just before calling
	 * here.
	 */
	final void showDetail() {
		titleView = (TextView) findViewById(R.id.title);
		teacherView = (TextView) findViewById(R.id.teacher);
		periodView = (TextView) findViewById(R.id.period);

		titleView.setText(detail.title);
		teacherView.setText(this.getString(R.string.fragment_content_teacher_head) + detail.teacher);
		periodView.setText(this.getString(R.string.fragment_content_period_head) + detail.period + this.getString(R.string.fragment_content_period_tail));

		webView = (WebView) findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new DetailWebViewClient(this));
        
        // The bridge is exposed to page script under the name imagelistner, and it can only be
        // called because JavaScript is enabled above.
        jsBridge = new JsBridge(this, this);
        webView.addJavascriptInterface(jsBridge, "imagelistner");
        
        // The body is wrapped in a padded white div and loaded with a base URL, so relative
        // addresses in the content resolve against it.
        webView.loadDataWithBaseURL(
                "http://www.school.example",
                "<div id=\"read_tpc\" class=\"f14\" style=\"background:#fff;padding-left:5%;padding-right:5%\">"
                        + detail.goodsDetailContent + "</div>", "text/html",
                "utf-8", null);
	}

	/**
	 * Builds the dialog once, then reuses it on later calls.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
	}

	final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);

		// The extra key read here is goods_id, while the comment screen is started with goodsId.
		goodsId = this.getIntent().getExtras().getString("goods_id");
		
		initButtons();
		showLoading();
		loadDetail();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (errorDialog != null && errorDialog.isShowing()) {
			errorDialog.dismiss();
		}

		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		// Cancels the detail request if it is still pending, so no listener touches this activity
		// after it is gone.
		RequestManager.cancelAll("DetailActivity");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.umeng_fb_slide_out_from_right);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		cn.jpush.android.b.f.d(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		cn.jpush.android.b.f.c(this);
	}
}
