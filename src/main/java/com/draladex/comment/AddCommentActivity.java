/*
 * Screen where a logged-in user rates and writes a comment on one goods item, whose id comes in
 * the goodsId intent extra. The check button calls submitComment, which checks the input and
 * queues a request under the tag AddCommentActivity. The activity is both of the request's
 * listeners: success goes to handleSubmitResponse, and failure opens a dialog whose button submits
 * again. onDestroy cancels requests by that same tag and closes the dialog.
 */
package com.draladex.comment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.draladex.R;
import com.draladex.api.ApiRequest;
import com.draladex.api.goods.CommentApi;
import com.draladex.application.RequestManager;
import com.draladex.application.UserSettings;
import com.draladex.dialog.DialogHelper;
import com.draladex.dialog.MessageDialog;
import com.draladex.widget.SlideActivity;

import org.json.JSONException;
import org.json.JSONObject;

/*评价入口*/
public class AddCommentActivity extends SlideActivity implements Response.ErrorListener,Response.Listener{

	private TextView titleText;
	private ImageButton titleLeftButton;
	private ImageButton titleRightButton;
    private EditText commentText;
    private RatingBar ratingBar;
	private String goodsId;

	/**
	 * Holds the latest submit request; each call to submitComment replaces it.
	 */
	private ApiRequest commentRequest;
	
    /**
     * Package-visible so SubmitDialogListener can dismiss it; the current instance is handed back
     * to DialogHelper on each failure.
     */
    MessageDialog errorDialog;
	
	//查找TitleBar上的控件并添加点击事件监听器
	private void initTitleBar(){
		titleText=(TextView) findViewById(R.id.title_text);
		titleText.setText(getString(R.string.activity_add_comment_title));
		titleLeftButton=(ImageButton) findViewById(R.id.title_left);
		titleLeftButton.setImageResource(R.drawable.ic_back);
		//设置返回按钮的点击事件监听器
		titleLeftButton.setOnClickListener(new BackClickListener(this));
		titleRightButton=(ImageButton) findViewById(R.id.title_right);
		titleRightButton.setImageResource(R.drawable.ic_ok);
		//设置对号按钮(提交按钮)的点击事件监听器
		titleRightButton.setOnClickListener(new SubmitClickListener(this));
	}
	
	//查找界面上的控件
    private void initViews () {
        commentText = ( EditText ) findViewById (R.id.text);
        ratingBar = ( RatingBar ) findViewById (R.id.rating);

    }
    //提交评价内容
	final void submitComment(){

		// The cast drops any fraction, so a rating of 3.5 is sent as 3.
		int rating = (int) ratingBar.getRating ();

		String text = commentText.getText ().toString ();

		if ((rating < 0 ) ||( rating > 5) ) {
            return;
        }

		// Text of five characters or fewer is ignored without a message; at least six are needed.
		if ( text == null || text.length () <= 5 ) {
            return ;
        }
		//创建评价商品请求，传入五个参数: uid，password，商品id，星级，评论内容
		commentRequest=CommentApi.buildAddCommentRequest(UserSettings.getInstance ().getUid (),
				UserSettings.getInstance ().getPassword (),
				goodsId,
				""+rating,
				text,
				this,
				this);
		//管理请求对象
		RequestManager.addRequest ("AddCommentActivity", commentRequest);
	}
	//请求失败回调
	@Override
	public void onErrorResponse(VolleyError error) {
		//显示网络错误对话框，点击后重新提交
		errorDialog=DialogHelper.showNetworkErrorDialog (errorDialog,
				this, new SubmitDialogListener(this));
		errorDialog.show();
	}
	//请求成功回调
	@Override
	public void onResponse(Object response) {
		handleSubmitResponse((JSONObject)response);
	}
	//解析请求，并根据评价的结果来作出相应的处理
    public void handleSubmitResponse (JSONObject jsonObject) {
		try {
			// Only a result of "1" shows the success toast, but any parsed result closes the
			// screen.
			if(CommentApi.parseAddCommentResult(jsonObject).equals("1")) {
				//若没问题，则显示弹出框"已提交成功"
				Toast.makeText (this, getString (R.string.activity_add_comment_message), Toast.LENGTH_LONG).show ();
			}
			//无论成功与否，都要finish()
			finish ();

		} catch (JSONException e) {
		e.printStackTrace ();
		// A JSONException skips finish, so the user stays on this screen and can submit again.
		Toast.makeText (this, R.string.toast_request_decode_failed, Toast.LENGTH_SHORT).show ();
		};
	}
	
	//设置界面布局文件和初始化
	@Override
	protected void onCreate ( Bundle savedInstanceState ) {
		super.onCreate (savedInstanceState);
		setContentView (R.layout.activity_comment_add);

		try {
            // Without extras, getExtras returns null and the next line throws; the catch below
            // then closes the screen.
            Bundle options = getIntent ().getExtras ();
            goodsId = options.getString ("goodsId");
            
            // Title bar and view setup are inside the try, so a failure there also closes the
            // screen.
            initTitleBar ();
            initViews ();
        }
		//当抛出异常的时候，关闭此activity, 并且添加动画
        catch (Exception ex) {
            finish ();
            overridePendingTransition (0,R.anim.umeng_fb_slide_out_from_right);
        }
	
	}

	//关闭activity的时候，若对话框正在显示则关闭，并取消请求
	@Override
	protected void onDestroy () {
		super.onDestroy ();
		if (errorDialog != null && errorDialog.isShowing()) {
			errorDialog.dismiss();
		}
	    // The tag must match the one used in submitComment so that pending submits no longer call
	    // back into this closed activity.
	    RequestManager.cancelAll ("AddCommentActivity");
	}

    //响应返回键来关闭此Activity
	@Override
	public boolean onKeyDown ( int keyCode , KeyEvent event ) {

		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			finish ();
			overridePendingTransition (0, R.anim.umeng_fb_slide_out_from_right);

		}

		return super.onKeyDown (keyCode, event);

	}

	@Override
	protected void onPause() {
		super.onPause();
        cn.jpush.android.b.f.d (this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        cn.jpush.android.b.f.c (this);
	}
	


}
