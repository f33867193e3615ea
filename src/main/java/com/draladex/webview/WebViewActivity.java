/*
 * Shows the web page named by the "url" intent extra inside the sliding activity frame. onCreate
 * turns away a missing or non-http(s) address with a toast and closes. Otherwise it sets the
 * layout, then wires the buttons, then builds the WebView, because both steps look up views from
 * that layout and loading needs pageUrl. The page runs JavaScript with an image bridge that opens
 * a tapped image in another activity, and a WebPageClient that is handed this activity.
 */
package com.draladex.webview;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.jpush.android.b.f;

import com.draladex.R;
import com.draladex.dialog.LoadingDialog;
import com.draladex.widget.SlideActivity;

/**
 * 公共页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends SlideActivity {

	private ImageButton backButton;
	private ImageButton shareButton;
	private WebView webView;
	private String pageUrl;
	private JsImageBridge jsBridge;
	/**
	 * Created on the first showLoading call and reused after that.
	 */
	private LoadingDialog loadingDialog;

	//初始化按钮
	private void initButtons() {
		backButton = (ImageButton) findViewById(R.id.back);
		shareButton = (ImageButton) findViewById(R.id.share);

		backButton.setImageResource(R.drawable.ic_back);
		backButton.setOnClickListener(new BackClickListener(this));
		shareButton.setVisibility(View.INVISIBLE);
	}
	
	//初始化WebView
	private void initWebView(){
		webView = (WebView) findViewById(R.id.webview);
		webView.setBackgroundColor(Color.TRANSPARENT);
		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setDefaultTextEncodingName("utf-8");
		// 注入JS API
		webView.setWebViewClient(new WebPageClient(this));
		jsBridge = new JsImageBridge(this, this);
		// Page scripts reach the bridge's openImage method under the name "imagelistner".
		webView.addJavascriptInterface(jsBridge, "imagelistner");
		webView.loadUrl(pageUrl);
	}

	//显示加载过程
	final void showLoading(){
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
	}
	
	//隐藏加载过程
	final void hideLoading(){
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		pageUrl = getIntent().getStringExtra("url");
		if(pageUrl == null || !(pageUrl.startsWith("http://") || pageUrl.startsWith("https://"))){
			Toast.makeText(this, "页面打开失败!", Toast.LENGTH_LONG).show();
			// Returning before setContentView leaves every view field null; onDestroy's null check
			// on the dialog covers this path.
			finish();
			overridePendingTransition(0, R.anim.umeng_fb_slide_out_from_right);
			return;
		}
		
		setContentView(R.layout.activity_webview);
		initButtons();
		initWebView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing a dialog that is still visible keeps it from outliving the activity's window.
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}

	//处理按钮事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			// The back key closes with the same exit animation as the back button; the event is
			// still passed to super afterwards.
			finish();
			overridePendingTransition(0, R.anim.umeng_fb_slide_out_from_right);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		f.d(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		f.c(this);
	}

}
