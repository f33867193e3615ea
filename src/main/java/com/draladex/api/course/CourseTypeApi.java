/*
 * Requests the course categories from course.php and maps the reply's typeList array to CourseType
 * objects, one per entry and in the same order.
 */
package com.draladex.api.course;

import com.android.volley.Response;
import com.draladex.api.ApiRequest;
import com.draladex.api.BaseApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseTypeApi extends BaseApi {
	
	public static ApiRequest buildCourseTypeRequest(Response.Listener listener, Response.ErrorListener errorlistener) {
		ApiRequest request = new ApiRequest("http://www.learning-portal.example/MAPI/Course/course.php", listener, errorlistener);
		request.addParam("action", "getCourseType");
		return request;
	}

	public static CourseType[] parseCourseTypes(JSONObject jsonObject) throws JSONException {
		// A missing typeList throws JSONException to the caller, unlike the per-entry failures
		// below.
		JSONArray typeList = jsonObject.getJSONArray("typeList");
		CourseType courseTypes[] = new CourseType[typeList.length()];
		for(int i = 0; i < typeList.length(); i++) {
			courseTypes[i] = new CourseType();
			try {
				JSONObject jo_courseType = typeList.getJSONObject(i);
				courseTypes[i].typeId = jo_courseType.getString("typeId");
				courseTypes[i].typeName = jo_courseType.getString("typeName");
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return courseTypes;
	}
}
