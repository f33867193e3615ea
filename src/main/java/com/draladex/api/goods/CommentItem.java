/*
 * Plain holder for one comment; every field is a string left null.
 */
package com.draladex.api.goods;

public class CommentItem {
	public String commentId;
	public String commentUserId;
	public String userName;
	public String content;
	public String time;
	public String rating;
}
