/*
 * Creates the SQLite file behind DataManager. SQLiteOpenHelper calls onCreate the first time the
 * file is opened, which builds the notification, course and plan tables with autoincrement ids and
 * INT8 times.
 */
package com.draladex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * Schema version 1 is passed here.
	 */
	public DatabaseHelper(Context context) {
		// name of the database
		super(context, "DraladexEdu.db", null, 1);
	}

	/**
	 * Runs only when the database file does not exist yet, so schema changes here do not reach
	 * existing installs.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// create notification table
		db.execSQL("create table notification ( id Integer primary key autoincrement," +
								               "title text," +
								               "message text," +
								               "url text," +
								               "time INT8" +
								               ")");
		// create course table
		db.execSQL("create table course ( id Integer primary key autoincrement," +
				                         "title text," +
				                         "message text," +
								         "goodsId text," +
								         "time INT8" +
								         ")");
		// create plan table
		db.execSQL("create table plan ( id Integer primary key autoincrement," +
				                       "message text," +
				                       "extra text," +
								       "time INT8" +
								       ")");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
