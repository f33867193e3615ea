package com.draladex.detail;

import com.android.volley.ac;
import com.android.volley.w;
import com.draladex.dialog.DialogHelper;

class DetailErrorListener implements w{
	final DetailActivity activity;
	
	DetailErrorListener (DetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(ac error) {
		// The returned dialog replaces the field so onDestroy and the retry button dismiss the
		// current one.
		activity.errorDialog = DialogHelper.showNetworkErrorDialog(
				activity.errorDialog, activity, new RetryClickListener(this));
		activity.errorDialog.show();
	}
}
