/*
 * Builds the registration request, which posts user name, password and mail with action doRegister
 * to the same endpoint as login, and reads the new uid from the JSON reply.
 */
package com.draladex.api.user;

import com.android.volley.Response;
import com.draladex.api.ApiRequest;
import com.draladex.api.BaseApi;

import org.json.JSONException;
import org.json.JSONObject;

/*注册接口*/
public class UserRegisterApi extends BaseApi {
	
	public static ApiRequest createRegisterRequest(String userName,String pwd,String mail,
			Response.Listener listener, Response.ErrorListener errorListener){
		//url地址
		ApiRequest request =new ApiRequest("http://www.app.example/MAPI/User/user.php",listener,errorListener);
		//参数
		request.addParam("action", "doRegister");
		request.addParam("userName",userName);
		request.addParam("password", pwd);
		request.addParam("mail", mail);
		//返回请求
		return request;
		
	}
	
	/**
	 * getString throws JSONException when the reply lacks a uid key, so callers must catch it.
	 */
	public static String parseUid(JSONObject jsonObject) throws JSONException{
		//{"uid":"3"}
		return jsonObject.getString("uid");
	}
}
