/*
 * On a failed detail request, passes the activity's current error dialog to the helper, stores the
 * dialog it returns and shows it with a retry button.
 */
package com.draladex.detail;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.draladex.dialog.DialogHelper;

class DetailErrorListener implements Response.ErrorListener{
	final DetailActivity activity;
	
	DetailErrorListener (DetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.errorDialog = DialogHelper.showNetworkErrorDialog(
				activity.errorDialog, activity, new RetryClickListener(this));
		activity.errorDialog.show();
	}
}
