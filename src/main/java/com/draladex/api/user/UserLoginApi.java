/*
 * Builds the login request for the shared user endpoint and reads the uid from its JSON reply; the
 * caller passes the Volley listeners that get the response and must queue the returned request.
 */
package com.draladex.api.user;

import com.android.volley.Response;
import com.draladex.api.ApiRequest;
import com.draladex.api.BaseApi;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginApi extends BaseApi{
	/**
	 * 创建登陆请求
	 */
	public static ApiRequest createLoginRequest(String userName,String pwd,Response.Listener listener,Response.ErrorListener errorListener){
		ApiRequest request = new ApiRequest("http://www.app.example/MAPI/User/user.php",listener,errorListener);
		// The action value selects login on an endpoint that registration also posts to.
		request.addParam("action", "doLogin");
		request.addParam("userName", userName);
		request.addParam("password", pwd);
		return request;
	}
	/**
	 * 解析登陆请求
	 */
	public static String  parseUid(JSONObject jsonObject) throws JSONException{
		// getString throws JSONException when the reply has no uid key.
		return jsonObject.getString("uid");
	}
}
