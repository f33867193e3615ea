/*
 * Non-cancelable dialog with a title, a message and up to two buttons, all filled by a
 * DialogConfigurer. setConfigurer must come before the first show, because onCreate looks up the
 * views, sizes the root, hides all four parts and then calls configure(this). Each setter makes
 * its part visible again, so parts never set stay hidden; the setters need the views found in
 * onCreate.
 */
package com.draladex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draladex.R;

public class MessageDialog extends Dialog {

	private TextView tvTitle;
	private TextView tvMessage;
	private Button btnPos;
	private Button btnNeg;
	private LinearLayout root;
	private DialogConfigurer configurer;

	public MessageDialog(Context context) {
		super(context, R.style.DialogTheme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_message);
		setCancelable(false);
		
		root = (LinearLayout) findViewById(R.id.root);
		tvTitle = (TextView) findViewById(R.id.title);
		tvMessage = (TextView) findViewById(R.id.message);
		btnPos = (Button) findViewById(R.id.posBtn);
		btnNeg = (Button) findViewById(R.id.negBtn);
		
		// adjust dialog size, dialog width : screen width = 3 : 4
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		ViewGroup.LayoutParams params = root.getLayoutParams();
		// Division comes before multiplication, so the width rounds down to a whole quarter first:
		// 1080 gives 270 * 3 = 810, 1079 gives 269 * 3 = 807.
		params.width = dm.widthPixels / 4 * 3;
		root.setLayoutParams(params);

		// Hidden by default so a configurer shows only what it sets; one that sets no negative
		// button leaves btnNeg gone.
		tvTitle.setVisibility(View.GONE);
		tvMessage.setVisibility(View.GONE);
		btnPos.setVisibility(View.GONE);
		btnNeg.setVisibility(View.GONE);

		// Must be last: the setters use the views found above, and their visibility changes must
		// come after the hiding.
		configurer.configure(this);
	}

	public void setConfigurer(DialogConfigurer configurer) {
		this.configurer = configurer;
	}

	@Override
	public void setTitle(int resId) {
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(resId);
	}

	@Override
	public void setTitle(CharSequence title) {
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(title);
	}

	public void setMessage(int resId) {
		tvMessage.setVisibility(View.VISIBLE);
		tvMessage.setText(resId);
	}

	public void setMessage(CharSequence msg) {
		tvMessage.setVisibility(View.VISIBLE);
		tvMessage.setText(msg);
	}

	public void setPositiveButton(int resId, View.OnClickListener listener) {
		btnPos.setVisibility(View.VISIBLE);
		btnPos.setText(resId);
		btnPos.setOnClickListener(listener);
	}

	public void setNegativeButton(int resId, View.OnClickListener listener) {
		btnNeg.setVisibility(View.VISIBLE);
		btnNeg.setText(resId);
		btnNeg.setOnClickListener(listener);
	}
}
