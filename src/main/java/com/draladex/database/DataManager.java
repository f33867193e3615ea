/*
 * Reads and writes the app's SQLite tables for notifications, plans and courses. Writers stamp
 * each row with the current time and insert it. Readers turn every row into a NotificationItem or
 * PlanItem, newest id first. Each method opens its own handle through DatabaseHelper and closes it
 * before returning, so no connection stays open between calls. A plan row stores a message built
 * from string resources around the name, plus JSON text in extra whose type key tells video,
 * classroom and course plans apart.
 */
package com.draladex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draladex.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DataManager {
	private DatabaseHelper database;
	private Context context;
	
	public DataManager(Context ctx) {
		database = new DatabaseHelper(ctx);
		context = ctx;
	}

	// add a notification
	public void addNotification(String title, String message, String url) {
		SQLiteDatabase db = database.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put("title", title);
		cv.put("message", message);
		cv.put("url", url);
		// Epoch milliseconds suit the INT8 time column, which is read back with getLong.
		cv.put("time", new Date().getTime());
		
		db.insert("notification", null, cv);
		
		db.close();
	}
	
	// get list of notifications, null when there are none
	public List getNotifications() {
		List notifications = null;
		SQLiteDatabase db = database.getReadableDatabase();
		
		// Ids autoincrement, so ordering by id desc puts the most recently inserted row first.
		Cursor cursor = db.query("notification", null, null, null, null, null, "id desc");
		
		if (cursor != null) {
			List items = new ArrayList();
			
			// This early return skips the closing steps below, so the cursor and database are
			// closed here.
			if (!cursor.moveToFirst()) {
				cursor.close();
				db.close();
				return notifications;
			}
			do {
				NotificationItem item = new NotificationItem();
				
				// Columns are looked up by name, so these names must match the table built in
				// DatabaseHelper.
				item.id = cursor.getInt(cursor.getColumnIndex("id"));
				item.title = cursor.getString(cursor.getColumnIndex("title"));
				item.message = cursor.getString(cursor.getColumnIndex("message"));
				item.url = cursor.getString(cursor.getColumnIndex("url"));
				item.time = cursor.getLong(cursor.getColumnIndex("time"));
				
				items.add(item);
			} while (cursor.moveToNext());
			notifications = items;
			cursor.close();
		}
		
		db.close();
		
		return notifications;
	}
	
	// add a plan
	public void addVideoPlan(String name, String url, String ccserver, int position) throws JSONException {
		SQLiteDatabase db = database.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		// put message
		cv.put("message", context.getString(R.string.db_manager_add_plan_new_video_head) + name + context.getString(R.string.db_manager_add_plan_new_video_tail));
		
		// put extra
		JSONObject extra = new JSONObject();
		// The type key tells a reader of extra which set of keys follows.
		extra.put("type", "video");
		extra.put("name", name);
		extra.put("url", url);
		extra.put("ccserver", ccserver);
		extra.put("position", position);
		// getPlans hands this text back unparsed in PlanItem.extra.
		cv.put("extra", extra.toString());
		
		// put time
		cv.put("time", new Date().getTime());
		
		// insert
		db.insert("plan", null, cv);
		
		db.close();
	}
	
	public void addClassroomPlan(String id, String name, String ccserver) throws JSONException {
		SQLiteDatabase db = database.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		// put message
		cv.put("message", context.getString(R.string.db_manager_add_plan_new_classroom_head) + name + context.getString(R.string.db_manager_add_plan_new_classroom_tail));
		
		// put extra
		JSONObject extra = new JSONObject();
		extra.put("type", "classroom");
		// Unlike a video plan, a classroom plan records an id and no url or position.
		extra.put("id", id);
		extra.put("name", name);
		extra.put("ccserver", ccserver);
		cv.put("extra", extra.toString());
		
		// put time
		cv.put("time", new Date().getTime());
		
		// insert
		db.insert("plan", null, cv);
		
		db.close();
	}
	
	public void addCoursePlan(String id, String name) throws JSONException {
		SQLiteDatabase db = database.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		// put message
		cv.put("message", context.getString(R.string.db_manager_add_plan_new_course_head) + name + context.getString(R.string.db_manager_add_plan_new_course_tail));
		
		// put extra
		JSONObject extra = new JSONObject();
		// A course plan carries only id and name, with no ccserver.
		extra.put("type", "course");
		extra.put("id", id);
		extra.put("name", name);
		cv.put("extra", extra.toString());
		
		// put time
		cv.put("time", new Date().getTime());
		
		// insert
		db.insert("plan", null, cv);
		
		db.close();
	}
	
	// get list of plans, null when there are none
	public List getPlans() {
		List plans = null;
		SQLiteDatabase db = database.getReadableDatabase();
		
		// The plan table has no title or url, so only four fields are copied per row.
		Cursor cursor = db.query("plan", null, null, null, null, null, "id desc");
		
		if (cursor != null) {
			List items = new ArrayList();
			
			if (!cursor.moveToFirst()) {
				cursor.close();
				db.close();
				return plans;
			}
			do {
				PlanItem item = new PlanItem();
				
				item.id = cursor.getInt(cursor.getColumnIndex("id"));
				item.message = cursor.getString(cursor.getColumnIndex("message"));
				item.extra = cursor.getString(cursor.getColumnIndex("extra"));
				item.time = cursor.getLong(cursor.getColumnIndex("time"));
				
				items.add(item);
			} while (cursor.moveToNext());
			plans = items;
			cursor.close();
		}
		
		db.close();
		
		return plans;
	}
	
	// add a course
	public void addCourse(String title, String message, String goodsId) {
		// Course rows get the same time stamp as the other writers, and goodsId is stored as text.
		SQLiteDatabase db = database.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put("title", title);
		cv.put("message", message);
		cv.put("goodsId", goodsId);
		cv.put("time", new Date().getTime());
		
		db.insert("course", null, cv);
		
		db.close();
	}
}
