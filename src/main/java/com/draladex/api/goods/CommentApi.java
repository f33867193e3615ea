/*
 * Builds the addComment POST to goods.php, which carries the user's id and password with the goods
 * id, score and text, and reads back the isSuccess value from the reply.
 */
package com.draladex.api.goods;

import com.android.volley.Response;
import com.draladex.api.ApiRequest;
import com.draladex.api.BaseApi;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentApi extends BaseApi {

	public static ApiRequest buildAddCommentRequest(
			String userId,
			String password,
			String goodsId,
			String score,
			String content,
			Response.Listener listener, 
			Response.ErrorListener errorlistener) {
		ApiRequest request = new ApiRequest("http://www.learning-portal.example/MAPI/Goods/goods.php", listener, errorlistener);
		request.addParam("action", "addComment");
		request.addParam("userId", userId);
		request.addParam("password", password);
		request.addParam("goodsId", goodsId);
		request.addParam("score", score);
		request.addParam("content", content);
		return request;
	}
	
	public static String parseAddCommentResult(JSONObject jsonObject) throws JSONException {
		// Returns isSuccess as the string the server sent; a reply lacking it throws
		// JSONException.
		return jsonObject.getString("isSuccess");
	}
}
