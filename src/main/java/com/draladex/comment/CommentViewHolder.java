/*
 * Holds a row's four views in the row's tag, so CommentAdapter.getView can refill recycled rows
 * without looking the views up again.
 */
package com.draladex.comment;

import android.widget.RatingBar;
import android.widget.TextView;

public class CommentViewHolder {
	final CommentAdapter adapter;
	
	public TextView userName;
	public TextView date;
	public RatingBar rating;
	public TextView content;
		
	public CommentViewHolder(CommentAdapter adapter){
		super();
		this.adapter = adapter;
	}	
}
