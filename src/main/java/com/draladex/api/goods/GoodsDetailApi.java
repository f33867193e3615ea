/*
 * Builds the getGoodsDetail request for one goods id and turns the reply object into a
 * GoodsDetail, reading the object's top level rather than an array.
 */
package com.draladex.api.goods;

import com.android.volley.Response;
import com.draladex.api.ApiRequest;
import com.draladex.api.BaseApi;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailApi extends BaseApi {
	
	public static GoodsDetail parseGoodsDetail(JSONObject jsonObject) throws JSONException {
		GoodsDetail goodsDetail = new GoodsDetail();
		// Every key is required: the first missing one throws JSONException out of the method, so
		// no partial GoodsDetail is returned.
		goodsDetail.goodsId = jsonObject.getString("goodsId");
		goodsDetail.title = jsonObject.getString("goodsName");
		goodsDetail.content = jsonObject.getString("goodsContent");
		goodsDetail.teacher = jsonObject.getString("teacherName");
		goodsDetail.level = jsonObject.getString("level");
		goodsDetail.attention = jsonObject.getString("attention");
		goodsDetail.period = jsonObject.getString("period");
		goodsDetail.catName = jsonObject.getString("catName");
		goodsDetail.isCompleted = jsonObject.getString("isCompleted");
		goodsDetail.utime = jsonObject.getString("utime");
		// The reply's imageUrl key fills imagePath; the other keys match the list parser in
		// GoodsListApi, plus goodsDetailContent.
		goodsDetail.imagePath = jsonObject.getString("imageUrl");
		goodsDetail.goodsDetailContent = jsonObject.getString("goodsDetailContent");
		return goodsDetail;
	}
	
	public static ApiRequest buildGoodsDetailRequest(String goodsId, Response.Listener listener, Response.ErrorListener errorlistener) {
		ApiRequest request = new ApiRequest("http://www.learning-portal.example/MAPI/Goods/goods.php", listener, errorlistener);
		request.addParam("action", "getGoodsDetail");
		request.addParam("goodsId", goodsId);
		return request;
	}
}
