package com.draladex.detail;

import com.android.volley.Response;
import com.draladex.api.goods.GoodsDetailApi;

import org.json.JSONObject;

class DetailSuccessListener implements Response.Listener<JSONObject>{
	final DetailActivity activity;
	
	DetailSuccessListener (DetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		try {
			// Assigned before showDetail, which reads it. A parse or display failure is only
			// logged and leaves detail unchanged.
			activity.detail = GoodsDetailApi.parseGoodsDetail(response);
			activity.showDetail();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
