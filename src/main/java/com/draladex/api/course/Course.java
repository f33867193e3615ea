/*
 * Plain holder for one course from the course API; every field is a string and the constructor
 * sets each one to empty, never null.
 */
package com.draladex.api.course;

public class Course {
	public String courseId;
	public String title;
	public String imageUrl;
	public String period;
	public String description;
	public String click;
	public String ccServer;
	public String level;
	
	public Course() {
		courseId = "";
		title = "";
		imageUrl = "";
		period = "";
		description = "";
		click = "";
		ccServer = "";
		level = "";
	}
}
