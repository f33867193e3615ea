/*
 * Builds the getGoodsList request for goods.php and lets the caller add optional sort, sequence,
 * paging, category and keyword params before queuing; the reply's goodstechList array becomes
 * Goods objects. Each add method writes into the same JSONObject of the request, so calling one
 * twice keeps only the last value.
 */
package com.draladex.api.goods;

import com.android.volley.Response;
import com.draladex.api.ApiRequest;
import com.draladex.api.BaseApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListApi extends BaseApi {

	public static ApiRequest buildGoodsListRequest(Response.Listener listener, Response.ErrorListener errorlistener) {
		ApiRequest request = new ApiRequest("http://www.learning-portal.example/MAPI/Goods/goods.php", listener, errorlistener);
		request.addParam("action", "getGoodsList");
		return request;
	}
	
	public static void addSortParam(ApiRequest request, int sort) {
		// Only 0, 1 and 2 are sent; any other value adds no sort key at all.
		switch (sort) {
		case 0:
			request.addParam("sort", "0");
			break;
		case 1:
			request.addParam("sort", "1");
			break;
		case 2:
			request.addParam("sort", "2");
			break;
		default:
			break;
		}
	}
	
	public static void addPagingParams(ApiRequest request, long startPosition, int number) {
		request.addParam("startPosition", "" + startPosition);
		request.addParam("number", "" + number);
	}
	
	public static void addTypeFilter(ApiRequest request, String typeId) {
		request.addParam("typeId", typeId);
	}
	
	public static void addSeqParam(ApiRequest request, int seq) {
		// Same pattern, with only 0 and 1 accepted; for example, seq 5 leaves the request without
		// a seq key.
		switch (seq) {
		case 0:
			request.addParam("seq", "0");
			break;
		case 1:
			request.addParam("seq", "1");
			break;
		default:
			break;
		}
	}
	
	public static void addKeyWordFilter(ApiRequest request, String keyWord) {
		// The key is keyWord with a capital W, unlike keyword in the course filter.
		request.addParam("keyWord", keyWord);
	}

	public static Goods[] parseGoodsList(JSONObject jsonObject) throws JSONException {
		JSONArray goodstechList = jsonObject.getJSONArray("goodstechList");
		Goods goods[] = new Goods[goodstechList.length()];
		for(int i = 0; i < goodstechList.length(); i++) {
			goods[i] = new Goods();
			try {
				JSONObject jo_good = goodstechList.getJSONObject(i);
				goods[i].goodsId = jo_good.getString("goodsId");
				goods[i].title = jo_good.getString("goodsName");
				goods[i].content = jo_good.getString("goodsContent");
				goods[i].teacher = jo_good.getString("teacherName");
				goods[i].level = jo_good.getString("level");
				goods[i].attention = jo_good.getString("attention");
				goods[i].period = jo_good.getString("period");
				goods[i].catName = jo_good.getString("catName");
				goods[i].isCompleted = jo_good.getString("isCompleted");
				goods[i].utime = jo_good.getString("utime");
				goods[i].imagePath = jo_good.getString("imageUrl");
			}	catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return goods;
	}
}
