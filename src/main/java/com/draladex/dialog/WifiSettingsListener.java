/*
 * Positive-button handler of the network-error dialog: a click starts the system Wi-Fi settings
 * screen through Settings.ACTION_WIFI_SETTINGS, from the activity passed in, and leaves the dialog
 * open.
 */
package com.draladex.dialog;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WifiSettingsListener implements View.OnClickListener {

	final NetworkErrorConfigurer configurer;
	private final Activity context;

	WifiSettingsListener(NetworkErrorConfigurer configurer, Activity context) {
		this.configurer = configurer;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}
}
