/*
 * One notification row as read by DataManager, with time in epoch milliseconds.
 */
package com.draladex.database;

public class NotificationItem {
	public int id;
	public String title;
	public String message;
	public String url;
	public long time;
}
