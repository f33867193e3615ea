/*
 * Builds the getVideoList request for one course id and converts the videoList array in the reply
 * into Video objects. Name and description pass through TextDecoder, and the other fields are
 * copied as given.
 */
package com.draladex.api.course;

import com.android.volley.Response;
import com.draladex.api.ApiRequest;
import com.draladex.api.BaseApi;
import com.draladex.api.TextDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListApi extends BaseApi {

	public static ApiRequest buildVideoListRequest(String courseId, Response.Listener listener, Response.ErrorListener errorlistener) {
		ApiRequest request = new ApiRequest("http://www.learning-portal.example/MAPI/Course/course.php", listener, errorlistener);
		request.addParam("action", "getVideoList");
		request.addParam("courseId", courseId);
		return request;
	}
	
	public static Video[] parseVideoList(JSONObject jsonObject) throws JSONException {
		JSONArray videoList = jsonObject.getJSONArray("videoList");
		Video videos[] = new Video[videoList.length()];
		for(int i = 0; i < videoList.length(); i++) {
			videos[i] = new Video();
			// Every exception is caught, not just JSONException, so a failure in TextDecoder also
			// only skips the rest of that entry; the Video keeps empty strings for the fields not
			// reached.
			try {
				JSONObject jo_video = videoList.getJSONObject(i);
				videos[i].videoId = jo_video.getString("videoId");
				videos[i].name = TextDecoder.decode(jo_video.getString("name"));
				videos[i].description = TextDecoder.decode(jo_video.getString("description"));
				videos[i].period = jo_video.getString("period");
				videos[i].click = jo_video.getString("click");
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return videos;
	}
}
