/*
 * Retry button of the category error dialog: it sends the category request again, then closes the
 * dialog.
 */
package com.draladex.main.classroom;

import android.view.View;

class CategoryRetryListener implements View.OnClickListener{
	
	final ClassCategoryAdapter adapter;
	CategoryRetryListener(ClassCategoryAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		adapter.loadCategories();
		adapter.errorDialog.dismiss();
	}
}
