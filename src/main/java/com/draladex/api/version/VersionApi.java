/*
 * Builds the version check request and reads the server and client version strings from its JSON
 * reply; each parser throws JSONException when its key is absent.
 */
package com.draladex.api.version;

import com.android.volley.Response;
import com.draladex.api.ApiRequest;
import com.draladex.api.BaseApi;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionApi extends BaseApi {
	/**
	 * 创建版本的请求
	 */
	public static ApiRequest createVersionRequest(Response.Listener listener,
			Response.ErrorListener errorListener) {
		ApiRequest request = new ApiRequest("http://www.app.example/MAPI/Versions/getVersions.php",listener, errorListener);
		// No user data is sent; the action parameter alone selects the version query on this
		// endpoint.
		request.addParam("action", "getVersions");
		return request;
	}
	/**服务器版本
	 * @throws JSONException */
	public static String parseServerVersion(JSONObject jsonobject) throws JSONException{
		return jsonobject.getString("serverVersion");
	}
	/**
	 * 客户端版本
	 * @throws JSONException 
	 */
	public static String parseClientVersion(JSONObject jsonobject) throws JSONException{
		return jsonobject.getString("clientVersion");
	}
	

}
