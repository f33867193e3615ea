/*
 * Builds the course-list POST for course.php and turns its JSON reply into Course objects. A
 * caller gets a request from buildCourseListRequest, may add paging and filter params to it before
 * queuing, and passes the JSONObject delivered to its listener to parseCourseList.
 */
package com.draladex.api.course;

import com.android.volley.Response;
import com.draladex.api.ApiRequest;
import com.draladex.api.BaseApi;
import com.draladex.api.TextDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseListApi extends BaseApi {
	
	public static ApiRequest buildCourseListRequest(Response.Listener listener, Response.ErrorListener errorlistener) {
		ApiRequest request = new ApiRequest("http://www.learning-portal.example/MAPI/Course/course.php", listener, errorlistener);
		request.addParam("action", "getCourseList");
		return request;
	}
	
	public static void addPagingParams(ApiRequest request, long startPosition, int number) {
		// Numbers are sent as strings; for example, startPosition 20 and number 10 give start "20"
		// and count "10".
		request.addParam("start", "" + startPosition);
		request.addParam("count", "" + number);
	}
	
	public static void addFilter(ApiRequest request, String typeId, String keyword) {
		request.addParam("typeId", typeId);
		request.addParam("keyword", keyword);
	}
	
	public static Course[] parseCourseList(JSONObject jsonObject) throws JSONException {
		JSONArray courseList = jsonObject.getJSONArray("courseList");
		Course courses[] = new Course[courseList.length()];
		for(int i = 0; i < courseList.length(); i++) {
			courses[i] = new Course();
			try {
				JSONObject jo_course = courseList.getJSONObject(i);
				courses[i].courseId = jo_course.getString("courseId");
				courses[i].title = TextDecoder.decode(jo_course.getString("courseName"));
				courses[i].imageUrl = jo_course.getString("courseImage");
				courses[i].period = jo_course.getString("period");
				courses[i].description = TextDecoder.decode(jo_course.getString("description"));
				courses[i].click = jo_course.getString("playCount");
				courses[i].ccServer = jo_course.getString("ccserver");
				courses[i].level = jo_course.getString("level");
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return courses;
	}
}
