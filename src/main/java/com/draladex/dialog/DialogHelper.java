/*
 * Builds one MessageDialog per kind of prompt by pairing a fresh dialog with the matching
 * DialogConfigurer. Each factory takes the caller's previous dialog, which may be null, so a
 * visible one is closed before its replacement exists. None of the methods calls show(): the
 * caller shows the returned dialog, and that show runs onCreate, which hands the dialog to the
 * configurer. Caller listeners pass unchanged to the configurers, which wire them to buttons.
 */
package com.draladex.dialog;

import android.app.Activity;
import android.view.View;

public class DialogHelper {
	
	/**
	 * A showing md is dismissed; each call returns a new dialog, as the configurer is only read in
	 * MessageDialog.onCreate, which the platform runs on the first show of a dialog alone.
	 */
	public static MessageDialog showOnBackDialog(MessageDialog md, Activity context) {
		if (md != null && md.isShowing()) {
			md.dismiss();
		}
		md = new MessageDialog(context);
		md.setConfigurer(new OnBackConfigurer(context));
		return md;
	}

	/**
	 * The listener becomes the positive button's action; the negative button only dismisses.
	 */
	public static MessageDialog showClearCacheDialog(MessageDialog md, Activity context, View.OnClickListener listener) {
		if (md != null && md.isShowing()) {
			md.dismiss();
		}
		md = new MessageDialog(context);
		md.setConfigurer(new ClearCacheConfigurer(listener));
		return md;
	}

	/**
	 * messageType picks the message suffix in RegisterErrorConfigurer; listener goes on the
	 * negative button.
	 */
	public static MessageDialog showRegisterErrorDialog(MessageDialog md, Activity context, View.OnClickListener listener, int messageType) {
		if (md != null && md.isShowing()) {
			md.dismiss();
		}
		md = new MessageDialog(context);
		md.setConfigurer(new RegisterErrorConfigurer(context, messageType, listener));
		return md;
	}

	public static MessageDialog showAboutDialog(MessageDialog md, Activity context) {
		if (md != null && md.isShowing()) {
			md.dismiss();
		}
		md = new MessageDialog(context);
		md.setConfigurer(new AboutConfigurer());
		return md;
	}

	/**
	 * updateListener handles the positive button; the negative one is wired inside
	 * VersionWarningConfigurer.
	 */
	public static MessageDialog showVersionWarningDialog(MessageDialog md, Activity context, View.OnClickListener updateListener) {
		if (md != null && md.isShowing()) {
			md.dismiss();
		}
		md = new MessageDialog(context);
		md.setConfigurer(new VersionWarningConfigurer(updateListener, context));
		return md;
	}
	
	public static MessageDialog showLoginFailedDialog(MessageDialog md, Activity context) {
		if (md != null && md.isShowing()) {
			md.dismiss();
		}
		md = new MessageDialog(context);
		md.setConfigurer(new LoginFailedConfigurer(context));
		return md;
	}
	
	/**
	 * The listener goes on the negative button; the positive one opens Wi-Fi settings.
	 */
	public static MessageDialog showNetworkErrorDialog(MessageDialog md, Activity context, View.OnClickListener listener) {
		if (md != null && md.isShowing()) {
			md.dismiss();
		}
		md = new MessageDialog(context);
		md.setConfigurer(new NetworkErrorConfigurer(listener, context));
		return md;
	}
	
	public static MessageDialog showVersionErrorDialog(MessageDialog md, Activity context) {
		if (md != null && md.isShowing()) {
			md.dismiss();
		}
		md = new MessageDialog(context);
		md.setConfigurer(new VersionErrorConfigurer(context));
		return md;
	}
}
