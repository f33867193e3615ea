package cn.jpush.android.b;

import android.content.Context;

/**
 * Stand-in for the push service's client interface, which can't be had here. It keeps the state
 * the app's calls set and sends nothing; the push server that would send the broadcasts below is
 * not rebuilt. The action and extra names are this stand-in's own.
 */
public class f {

	/** Broadcast actions: notification received, message received, notification opened. */
	public static final String e = "com.draladex.push.NOTIFICATION_RECEIVED";
	public static final String f = "com.draladex.push.MESSAGE_RECEIVED";
	public static final String g = "com.draladex.push.NOTIFICATION_OPENED";

	/** Extras: message title and text, notification title and text, extra JSON. */
	public static final String n = "com.draladex.push.MESSAGE_TITLE";
	public static final String q = "com.draladex.push.MESSAGE_TEXT";
	public static final String r = "com.draladex.push.NOTIFICATION_TEXT";
	public static final String t = "com.draladex.push.NOTIFICATION_TITLE";
	public static final String u = "com.draladex.push.EXTRA";

	public static boolean debug;
	public static Context context;
	public static boolean pushing;
	public static boolean resumed;

	/** debug mode */
	public static void a(boolean debugMode) {
		debug = debugMode;
	}

	/** init */
	public static void a(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/** resume push */
	public static void b(Context ctx) {
		pushing = true;
	}

	/** a screen resumed */
	public static void c(Context ctx) {
		resumed = true;
	}

	/** a screen paused */
	public static void d(Context ctx) {
		resumed = false;
	}
}
