/*
 * Holds one course category; both fields start as empty strings rather than null.
 */
package com.draladex.api.course;

public class CourseType {
	public String typeId;
	public String typeName;
	
	public CourseType() {
		typeId = "";
		typeName = "";
	}
}
