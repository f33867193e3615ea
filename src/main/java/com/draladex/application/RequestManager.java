/*
 * Keeps one app-wide Volley request queue, which init must create before addRequest or cancelAll;
 * each request gets a tag, so cancelAll drops every request sharing that tag.
 */
package com.draladex.application;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestManager {
	public static RequestQueue requestQueue;
	
	public static void init(Context context) {
		requestQueue = Volley.newRequestQueue(context);
	}
	
	public static void cancelAll(String tag) {
		requestQueue.cancelAll(tag);
	}
	
	public static void addRequest(String tag, Request request) {
		request.setTag(tag);
		requestQueue.add(request);
	}
}
