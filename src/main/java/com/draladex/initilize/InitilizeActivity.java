/*
 * Runs the splash screen: a guide pager, a version check and a three-second timer. onResume resets
 * both flags, starts the timer and requests the version. The app enters the main screen only after
 * the timer has fired and the version check has passed, and whichever of the two finishes second
 * does the entering. A forced update shows an error dialog, a newer optional version shows a
 * warning with an enter button, and a network error offers a retry. On a first run, entering moves
 * the pager to the clickable second page instead.
 */
package com.draladex.initilize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.draladex.R;
import com.draladex.api.ApiRequest;
import com.draladex.api.version.VersionApi;
import com.draladex.application.DraladexApplication;
import com.draladex.application.RequestManager;
import com.draladex.application.UserSettings;
import com.draladex.dialog.DialogHelper;
import com.draladex.dialog.MessageDialog;
import com.draladex.main.MainActivity;

import java.util.Timer;

import org.json.JSONObject;

public class InitilizeActivity extends Activity implements Response.ErrorListener, Response.Listener<JSONObject>{

	ViewPager pager;
	GuidePagerAdapter adapter;
	Timer timer;
	/**
	 * Set by the timer task on the Timer thread; read and set on both sides under this activity's lock.
	 */
	boolean timerElapsed;
	/**
	 * Set when the version check passes before the timer fires, so that the timer task does the
	 * entering.
	 */
	boolean pendingEnter;
	
	MessageDialog updateDialog;
	
	private Handler handler = new PagerSkipHandler(this);
	
	private void initPager() {
		pager = (ViewPager) findViewById(R.id.pager);
		
		pager.setOnPageChangeListener(new PageChangeParallaxListener(this));

		adapter = new GuidePagerAdapter(this, this);
		adapter.addPage(getString(R.string.copyright), 0, R.drawable.ic_logo, null);
		
		if (UserSettings.getInstance().isFirst()){
			adapter.addPage(
					getString(R.string.activity_initilize_enter), 
					R.drawable.back_0, 
					0, 
					new OpenMainClickListener(this));
		}
		
		pager.setAdapter(adapter);
	}

	final void requestVersion(){
		ApiRequest request = VersionApi.createVersionRequest(this, this);
		RequestManager.addRequest("InitilizeActivity", request);
	}
	
	/**
	 * On a first run this posts to the handler, so the pager changes on the main thread even when
	 * the call comes from the timer thread.
	 */
	final void enterMain(){
		if (UserSettings.getInstance().isFirst()){
			handler.sendEmptyMessage(0);
		} else{
			Intent intent = new Intent(this, MainActivity.class);
			this.startActivity(intent);
			this.finish();
		}
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		updateDialog = DialogHelper.showNetworkErrorDialog(
				updateDialog, this, new RetryVersionListener(this));
		updateDialog.show();
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			int clientVer = Integer.parseInt(
					VersionApi.parseClientVersion(response));
			int forceVer = Integer.parseInt(
					VersionApi.parseServerVersion(response));
			
			// Example: with versionCode 5, a forced version of 6 shows the error dialog; forced 4
			// with client 6 shows the warning; both at 5 or below goes on to enter.
			if (DraladexApplication.versionCode < forceVer){
				updateDialog = DialogHelper.showVersionErrorDialog(
						updateDialog, this);
				updateDialog.show();
			} else if (DraladexApplication.versionCode < clientVer) {
				updateDialog = DialogHelper.showVersionWarningDialog(
						updateDialog, this, new DialogEnterListener(this));
				updateDialog.show();
			} else {
				// under the lock the timer task takes, so one of the two sides enters, once
				synchronized (this) {
					if (timerElapsed){
						enterMain();
					} else {
						pendingEnter = true;
					}
				}
			}
		} catch (Exception e) {
			// A missing or non-numeric version field lands here with a toast, and neither side
			// enters, since pendingEnter stays false.
			Toast.makeText(
					this, 
					R.string.toast_request_decode_failed, 
					Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_initilize);
		initPager();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (updateDialog != null && updateDialog.isShowing()){
			updateDialog.dismiss();
		}
		RequestManager.cancelAll("InitilizeActivity");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		cn.jpush.android.b.f.d(this);
		// Cancelling here and rescheduling in onResume restarts the full delay each time the
		// screen comes back.
		timer.cancel();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		cn.jpush.android.b.f.c(this);
		
		timerElapsed = false;
		pendingEnter = false;
		
		timer = new Timer();
		timer.schedule(new EnterTimerTask(this), 3000);
		requestVersion();
	}
	
}
