/*
 * Fetches goods categories from goods.php with action getGoodsClass and maps each typeList entry
 * to a GoodsClass, keeping the array order.
 */
package com.draladex.api.goods;

import com.android.volley.Response;
import com.draladex.api.ApiRequest;
import com.draladex.api.BaseApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsClassApi extends BaseApi {

	public static ApiRequest buildGoodsClassRequest(Response.Listener listener, Response.ErrorListener errorlistener) {
		ApiRequest request = new ApiRequest("http://www.learning-portal.example/MAPI/Goods/goods.php", listener, errorlistener);
		request.addParam("action", "getGoodsClass");
		return request;
	}

	public static GoodsClass[] parseGoodsClasses(JSONObject jsonObject) throws JSONException {
		// Reads the same typeList key as the course category reply, so the two parsers differ only
		// in the endpoint and the type they build.
		JSONArray typeList = jsonObject.getJSONArray("typeList");
		GoodsClass goodsClass[] = new GoodsClass[typeList.length()];

		for(int i = 0; i < typeList.length(); i++) {
			goodsClass[i] = new GoodsClass();
			try {
				JSONObject jo_goodsClass = typeList.getJSONObject(i);
				goodsClass[i].typeId = jo_goodsClass.getString("typeId");
				goodsClass[i].typeName = jo_goodsClass.getString("typeName");
			}	catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return goodsClass;
	}

}
