package com.draladex.detail;

import android.widget.Toast;

import com.android.volley.Response;
import com.draladex.R;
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
			// Assigned before showDetail, which reads it. A parse or display failure closes the
			// loading dialog with a toast.
			activity.detail = GoodsDetailApi.parseGoodsDetail(response);
			activity.showDetail();
		} catch (Exception e) {
			e.printStackTrace();
			activity.hideLoading();
			Toast.makeText(activity, R.string.toast_request_decode_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
