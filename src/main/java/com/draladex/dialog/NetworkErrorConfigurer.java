/*
 * Sets up the network-error prompt: the positive button opens the system Wi-Fi settings through
 * WifiSettingsListener, and the negative button runs the caller's listener.
 */
package com.draladex.dialog;

import android.app.Activity;
import android.view.View;

import com.draladex.R;

class NetworkErrorConfigurer implements DialogConfigurer {

	private final View.OnClickListener listener;
	private final Activity context;

	NetworkErrorConfigurer(View.OnClickListener listener, Activity context) {
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void configure(MessageDialog md) {
		md.setTitle(R.string.dialog_title_network_error);
		md.setMessage(R.string.dialog_message_network_error);
		// Opening settings leaves this dialog open, since WifiSettingsListener does not dismiss
		// it.
		md.setPositiveButton(R.string.dialog_pos_network_error, new WifiSettingsListener(this, context));
		md.setNegativeButton(R.string.dialog_neg_network_error, listener);
	}
}
