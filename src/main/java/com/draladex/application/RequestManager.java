package com.draladex.application;

import android.content.Context;

import com.android.volley.p;
import com.android.volley.s;
import com.android.volley.toolbox.y;

/**
 * init must run before cancelAll or addRequest, which both use the static queue.
 */
public class RequestManager {
	public static s requestQueue;
	
	public static void init(Context context) {
		requestQueue = y.a(context);
	}
	
	public static void cancelAll(String tag) {
		requestQueue.a(tag);
	}
	
	public static void addRequest(String tag, p request) {
		request.a((Object) tag);
		requestQueue.a(request);
	}
}
