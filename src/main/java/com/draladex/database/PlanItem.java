/*
 * One plan row from DataManager; extra holds the plan's JSON text unparsed.
 */
package com.draladex.database;

public class PlanItem {
	public int id;
	public String message;
	public String extra;
	public long time;
}
