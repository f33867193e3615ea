/*
 * Requests the comments on one goods item from goods.php, optionally paged, and maps the
 * commentList reply to CommentItem objects. Their fields are copied as strings without decoding.
 */
package com.draladex.api.goods;

import com.android.volley.Response;
import com.draladex.api.ApiRequest;
import com.draladex.api.BaseApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsCommentApi extends BaseApi {
	
	public static ApiRequest buildGoodsCommentRequest(String goodsId, Response.Listener listener, Response.ErrorListener errorlistener) {
		ApiRequest request = new ApiRequest("http://www.learning-portal.example/MAPI/Goods/goods.php", listener, errorlistener);
		request.addParam("action", "getGoodsComment");
		request.addParam("goodsId", goodsId);
		return request;
	}
	
	public static void addPagingParams(ApiRequest request, long startPosition, long number) {
		// Unlike the course list, paging here uses the keys startPosition and number, and both
		// arguments are long; for example, 0 and 20 send "0" and "20".
		request.addParam("startPosition", "" + startPosition);
		request.addParam("number", "" + number);
	}
	
	public static CommentItem[] parseGoodsComments(JSONObject jsonObject) throws JSONException {
		JSONArray commentList = jsonObject.getJSONArray("commentList");
		CommentItem commentItems[] = new CommentItem[commentList.length()];
		for(int i = 0; i < commentList.length(); i++) {
			commentItems[i] = new CommentItem();
			try {
				JSONObject jo_commentItem = commentList.getJSONObject(i);
				commentItems[i].commentId = jo_commentItem.getString("commentId");
				commentItems[i].commentUserId = jo_commentItem.getString("commentUserId");
				// The server's commentUserName, ctime and score keys fill userName, time and
				// rating.
				commentItems[i].userName = jo_commentItem.getString("commentUserName");
				commentItems[i].content = jo_commentItem.getString("content");
				commentItems[i].time = jo_commentItem.getString("ctime");
				commentItems[i].rating = jo_commentItem.getString("score");
			}	catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commentItems;
	}
}
