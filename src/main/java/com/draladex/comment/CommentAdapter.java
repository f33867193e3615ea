/*
 * Supplies comment rows to the list and fetches them page by page. loadComments clears the rows
 * and restarts at page 0, and getView calls loadNextPage when it draws the last row while more
 * data is expected. appendComments adds each reply, sets hasMore and tells the LoadStateListener.
 * A failure opens a dialog whose retry starts again from page 0. hasMore, page and goodsId are
 * shared across these calls.
 */
package com.draladex.comment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.draladex.R;
import com.draladex.api.ApiRequest;
import com.draladex.api.goods.CommentItem;
import com.draladex.api.goods.GoodsCommentApi;
import com.draladex.application.RequestManager;
import com.draladex.application.UserSettings;
import com.draladex.dialog.DialogHelper;
import com.draladex.dialog.MessageDialog;
import com.draladex.util.DateUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentAdapter extends BaseAdapter implements Response.ErrorListener, Response.Listener{
	/**
	 * True while another page may exist; set false while a page is loading so that getView cannot
	 * queue it twice.
	 */
	private boolean hasMore;
	/**
	 * Created on the first reply; until then it is null, which getCount reports as 0.
	 */
	private ArrayList comments;
	private Activity activity;
	private LayoutInflater inflater;
	private int page = 0;
	private LoadStateListener loadListener;
	
	private ApiRequest commentRequest;
	/**
	 * Package-visible so RetryClickListener can dismiss it after retrying.
	 */
	MessageDialog errorDialog;
	
	
	public CommentAdapter(Activity activity){
		this.activity = activity;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);//从当前的 Activity 取得的 LayoutInflater实例
		
	}
	public void dismissDialog(){
		if(errorDialog!=null && errorDialog.isShowing()){
			errorDialog.dismiss();
		}
	}
	@Override
	public void onErrorResponse(VolleyError error) {							//接口成员函数的实现
		errorDialog = DialogHelper.showNetworkErrorDialog(errorDialog, activity,
				new RetryClickListener(this));
		errorDialog.show();
	}
	public void setLoadListener(LoadStateListener listener){
		this.loadListener = listener;
	}
	
	@Override
	public void onResponse(Object data) {
		appendComments((JSONObject)data);
	}

	public void loadComments(String goodsId){
		this.goodsId = goodsId;
		this.hasMore = true;
		this.page = 0;
		// The old rows are cleared and the list redrawn at once, so stale comments are gone before
		// the new first page arrives.
		if(comments!=null){
			comments.clear();
			this.notifyDataSetChanged();
		}
		this.commentRequest = GoodsCommentApi.buildGoodsCommentRequest(goodsId, this, this);
		GoodsCommentApi.addPagingParams(commentRequest, this.page, UserSettings.getInstance().getListCount());
		RequestManager.addRequest("CommentActivity",commentRequest);
	}

	public void appendComments(JSONObject data){
		try {
			if(comments==null){
				comments = new ArrayList();
			}
			CommentItem[] items = GoodsCommentApi.parseGoodsComments(data);
			int count = 0;
			for (CommentItem item : items) {
				count++;
				comments.add(item);
			}
			// This reduces to count equal to the page size: with a page size of 10, a full page of
			// 10 keeps paging and a page of 7 ends it.
			hasMore = count+1==UserSettings.getInstance().getListCount()+1;
			if(loadListener!=null){
				loadListener.onLoadFinished(hasMore);
			}
			this.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Stored by loadComments for loadNextPage and RetryClickListener.
	 */
	String goodsId;
	
	public void loadNextPage(){
		if(loadListener!=null){
			loadListener.onLoadStart();
		}
		// Pages count from 0, so the first call here requests page 1.
		this.page++;
		// Stays false until the reply arrives, so repeated drawing of the last row does not
		// request the same page again.
		this.hasMore = false;
		this.commentRequest = GoodsCommentApi.buildGoodsCommentRequest(goodsId, this, this);
		GoodsCommentApi.addPagingParams(commentRequest, this.page, UserSettings.getInstance().getListCount());
		RequestManager.addRequest("CommentActivity",commentRequest);
	}
	
	@Override
	public int getCount() {
		return comments==null?0:comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments==null?null:comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_comment_list, null);
			holder = new CommentViewHolder(this);
			holder.userName = (TextView) convertView.findViewById(R.id.user);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.rating = (RatingBar) convertView.findViewById(R.id.rating);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		}
		else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		// Clears any animation left on a recycled row.
		convertView.clearAnimation();
		if(comments!=null&&comments.get(position)!=null){
			CommentItem item = (CommentItem) comments.get(position);
			// A missing or empty name, or the literal text "null", shows the no-name string
			// instead.
			if(item.userName!=null&&!item.userName.equals("null")&&item.userName.length()>0){
				holder.userName.setText(item.userName);
			}
			else {
				holder.userName.setText(activity.getString(R.string.activity_comment_user_noname));
			}
			if(item.time!=null){
				holder.date.setText(DateUtil.formatTimestamp(item.time, "yyyy-MM-dd HH:mm"));
			}
			else {
				holder.date.setText("");
			}
			try {
				// A rating that is not a number, or is outside 0 to 5, shows as five stars.
				int rating = Integer.parseInt(item.rating);
				if(rating>=0 && rating<=5){
					holder.rating.setRating(rating);	
				}
				else {
					holder.rating.setRating(5);
				}
			} catch (Exception e) {
				holder.rating.setRating(5);
			}
			
			if(item.content!=null){
				holder.content.setText(item.content);
			}
			else {
				holder.content.setText("");
			}
			
		}
		
		// Drawing the last row is what starts the next page load, so paging follows scrolling.
		if(position==getCount()-1){
			if(hasMore){
				loadNextPage();
			}
		}
		
		return convertView;
	}

}
