/*
 * Uses ProgressDialogTheme and sets its layout in onCreate on first show; being non-cancelable, it
 * ignores the back key, so whoever shows it must dismiss it.
 */
package com.draladex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.draladex.R;

/**
 * Non-cancelable dialog showing the progress layout.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.ProgressDialogTheme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_progress);
		setCancelable(false);
	}
}
