/*
 * One video of a course; every field starts as an empty string rather than null.
 */
package com.draladex.api.course;

public class Video {
	public String name;
	public String videoId;
	public String click;
	public String period;
	public String description;
	
	public Video() {
		name = "";
		videoId = "";
		click = "";
		period = "";
		description = "";
	}
}
