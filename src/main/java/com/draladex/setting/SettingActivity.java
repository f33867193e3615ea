/*
 * Shows the settings screen: a user bar that opens login when logged out, a logout button, cache
 * clearing, a download toggle, feedback and about. Each control gets a small listener holding this
 * activity. The about and clear-cache listeners share the package-private dialog field, so a
 * dialog they open is dismissed in onDestroy. The user bar is redrawn from UserSettings on create,
 * after logout, and when the login screen started with request code 48 returns.
 */
package com.draladex.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.application.UserSettings;
import com.draladex.dialog.MessageDialog;
import com.draladex.widget.SlideActivity;

public class SettingActivity extends SlideActivity {

    // View
    private RelativeLayout userBarLayout;
    private TextView userNameView;
    private TextView userInfoView;
    private Button clearButton;
    private Button feedbackButton;
    private Button aboutButton;
    private Button logoutButton;
    private CheckBox downloadCheckBox;
    // TitleBar 返回按钮
    private ImageButton backButton;
    // View处理对象
    MessageDialog dialog;

    private void initTitleBar() {
        backButton = (ImageButton) findViewById(R.id.title_left);
        backButton.setOnClickListener(new SettingBackListener(this));
    }

    private void initViews() {
        userBarLayout = (RelativeLayout) findViewById(R.id.userBar);
        userNameView = (TextView) findViewById(R.id.userName);
        userInfoView = (TextView) findViewById(R.id.userInfo);
        logoutButton = (Button) findViewById(R.id.logoutBtn);

        userBarLayout.setOnClickListener(new SettingLoginListener(this));
        logoutButton.setOnClickListener(new LogoutListener(this));

        clearButton = (Button) findViewById(R.id.clearBtn);
        downloadCheckBox = (CheckBox) findViewById(R.id.downloadBtn);

        clearButton.setOnClickListener(new ClearCacheListener(this));
        // The stored setting is applied before the listener is attached, so setting the initial
        // state does not save or toast.
        downloadCheckBox.setChecked(UserSettings.getInstance().isDownload());
        downloadCheckBox.setOnCheckedChangeListener(new DownloadToggleListener(this));

        feedbackButton = (Button) findViewById(R.id.feedBackBtn);
        aboutButton = (Button) findViewById(R.id.aboutBtn);

        // 添加事件
        feedbackButton.setOnClickListener(new FeedbackListener(this));
        aboutButton.setOnClickListener(new AboutListener(this));
    }

    // 获取用户登陆状态
    final void refreshUserState() {
        // Reads the login state fresh from UserSettings on each call. Needs initViews to have run
        // first, because it writes to the views found there.
        if (UserSettings.getInstance().isLoggedIn()) {
            userNameView.setText(UserSettings.getInstance().getUname());
            userInfoView.setText(R.string.activity_setting_userinfo_login);
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            userNameView.setText(R.string.activity_setting_username_nologin);
            userInfoView.setText(R.string.activity_setting_userinfo_nologin);
            logoutButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从登录页返回后更新用户状态
        if (requestCode == 48) {
            // Only the request code is checked, so the bar is redrawn whether the login succeeded
            // or was backed out of. UserSettings decides what is shown.
            refreshUserState();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        initTitleBar();
        initViews();

        // Runs last so the views exist and show the current login state when the screen first
        // appears.
        refreshUserState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed here so it does not outlive the activity window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes with only an exit animation; an enter animation of 0 means none.
            finish();
            overridePendingTransition(0, R.anim.umeng_fb_slide_out_from_right);
        }

        return super.onKeyDown(keyCode, event);
    }
}
