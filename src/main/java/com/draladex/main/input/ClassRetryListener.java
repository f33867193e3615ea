/*
 * Retries the category load from the error dialog's button and then dismisses the dialog.
 */
package com.draladex.main.input;

import android.view.View;

class ClassRetryListener implements View.OnClickListener {

    final ClassListAdapter adapter;

    ClassRetryListener(ClassListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.loadClasses();
        adapter.errorDialog.dismiss();
    }
}
