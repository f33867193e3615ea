/*
 * Wraps a Volley POST whose parameters are gathered into one JSONObject by addParam and sent under
 * a single form key; the reply body is parsed into a JSONObject on Volley's worker thread and then
 * handed to the listener through deliverResponse and notifyListener.
 */
package com.draladex.api;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest extends Request {

	protected Response.Listener listener;
	protected JSONObject params;

	public ApiRequest(String url, Response.Listener listener, Response.ErrorListener errorlistener) {
		super(Request.Method.POST, url, errorlistener);
		this.listener = listener;
	}

	@Override
	protected Response parseNetworkResponse(
			NetworkResponse response) {
		Response res = null;
		try {
			Log.d("netdebug", new String(response.data, "UTF-8"));
			// Bytes are decoded as UTF-8 whatever the response headers say, and a body that is not
			// a JSON object becomes a ParseError for the error listener.
			JSONObject json = new JSONObject(new String(response.data,
					"UTF-8"));
			res = Response.success(json, null);
		} catch (Exception e) {
			e.printStackTrace();
			res = Response.error(new ParseError(e));
		}
		return res;
	}

	public void addParam(String key, String value) {
		if (params == null) {
			// A repeated key replaces the earlier value.
			params = new JSONObject();
		}
		try {
			params.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	protected void notifyListener(JSONObject response) {
		listener.onResponse(response);
	}
	
	@Override
	protected void deliverResponse(Object response) {
		notifyListener((JSONObject) response);
	}
	
	// all collected parameters are sent as one JSON string under "param"
	@Override
	protected Map getParams() {
		Map params = new HashMap();
		params.put("param", this.params.toString());
		return params;
	}
}
