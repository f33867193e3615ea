package com.draladex.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class VersionErrorConfirmListener implements View.OnClickListener {

	final VersionErrorConfigurer configurer;
	private final Activity context;

	VersionErrorConfirmListener(VersionErrorConfigurer configurer, Activity context) {
		this.configurer = configurer;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Opens the app's store page to update; the dialog stays for when the user comes back.
		context.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + context.getPackageName())));
	}
}
