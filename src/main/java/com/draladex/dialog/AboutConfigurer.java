/*
 * Fills a MessageDialog with the about title and message and two buttons, each of whose listeners
 * only dismisses it.
 */
package com.draladex.dialog;

import com.draladex.R;

class AboutConfigurer implements DialogConfigurer {

	@Override
	public void configure(MessageDialog md) {
		md.setTitle(R.string.dialog_title_about);
		md.setMessage(R.string.dialog_message_about);
		md.setPositiveButton(R.string.dialog_pos_about, new AboutPositiveListener(this, md));
		md.setNegativeButton(R.string.dialog_neg_about, new AboutNegativeListener(this, md));
	}
}
