/*
 * Collects a username and password, sends a login request through RequestManager under the tag
 * "LoginActivity", and is both the error and the response listener for it. A uid other than "0" is
 * saved with the MD5 hex of the password, and the screen finishes with result code 48. A uid of
 * "0" shows a login-failed dialog. A network error shows a dialog whose retry calls attemptLogin
 * again. A successful registration that returns here also finishes with 48.
 */
package com.draladex.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.draladex.R;
import com.draladex.api.ApiRequest;
import com.draladex.api.user.UserLoginApi;
import com.draladex.application.RequestManager;
import com.draladex.application.UserSettings;
import com.draladex.dialog.DialogHelper;
import com.draladex.dialog.LoadingDialog;
import com.draladex.dialog.MessageDialog;
import com.draladex.util.Md5Util;
import com.draladex.util.StringUtils;
import com.draladex.widget.SlideActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends SlideActivity implements
        Response.ErrorListener, Response.Listener {
    // View
    // TitleBar 标题和按钮
    private TextView titleView;
    private ImageButton backButton;
    // 用户名密码输入框
    private EditText usernameInput;
    private EditText passwordInput;
    // 一个登录按钮一个注册按钮
    private Button loginButton;
    private Button registerButton;
    // 登录请求
    private ApiRequest loginRequest;
    // View处理对象
    MessageDialog dialog;
    private LoadingDialog loadingDialog;

    public void handleResponse(JSONObject response) {
        // The loading dialog is hidden before parsing so it does not stay up on any outcome,
        // including a decode failure.
        hideLoading();

        try {
            String uid = UserLoginApi.parseUid(response);
            // Example: uid "1024" is stored and closes the screen, while "0" keeps the screen open
            // with the failure dialog.
            if (!uid.equals("0")) {
                // The fields are read again here, so the saved username and hash are whatever the
                // inputs hold when the reply arrives.
                UserSettings.getInstance().setAccount(uid, usernameInput.getText().toString(), Md5Util.md5Hex(passwordInput.getText().toString()));
                UserSettings.getInstance().save();

                setResult(48);
                finish();
            } else {
                // 登陆凭证错误
                dialog = DialogHelper.showLoginFailedDialog(dialog, this);
                dialog.show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that parseUid cannot decode shows a short toast and leaves the screen open.
            Toast.makeText(this, R.string.toast_request_decode_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 从注册页注册成功返回（请求码 53，结果码 53）
        if (requestCode == 53 && resultCode == 53) {
            // Passing on a successful registration as result 48 lets the caller treat it like a
            // login; RegisterActivity has already saved the account.
            setResult(48);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initTitleBar();
        initInputs();
        initButtons();
    }

    private void initButtons() {
        loginButton = (Button) findViewById(R.id.loginBtn);
        loginButton.setOnClickListener(new LoginSubmitListener(this));

        registerButton = (Button) findViewById(R.id.registerBtn);
        registerButton.setOnClickListener(new GoRegisterListener(this));
    }

    private void initInputs() {
        usernameInput = (EditText) findViewById(R.id.username);
        passwordInput = (EditText) findViewById(R.id.password);
    }

    private void initTitleBar() {
        titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(R.string.activity_login_title);

        backButton = (ImageButton) findViewById(R.id.title_left);
        backButton.setImageResource(R.drawable.ic_back);
        backButton.setOnClickListener(new LoginBackListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses any dialog still showing, then cancels pending requests under the same tag
        // that attemptLogin adds them with.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // 取消所有请求
        RequestManager.cancelAll("LoginActivity");
    }

    // 登录操作，登录成功，返回上一个Activity
    final void attemptLogin() {
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();

        int usernameLength = StringUtils.getLength(username);
        int passwordLength = StringUtils.getLength(password);

        // Both lengths, as counted by StringUtils.getLength, must be 6 to 20 inclusive. Otherwise
        // the method returns without a request or any message. Example: a 5-long password sends
        // nothing; a 6-long one is sent.
        if (username != null && password != null && usernameLength >= 6
                && usernameLength <= 20 && passwordLength >= 6 &&
                passwordLength <= 20) {
            // Loading is shown before the request is queued and is hidden by whichever callback
            // arrives. The password is sent as its MD5 hex, the same form saved on success.
            showLoading();
            // 请求登陆
            loginRequest = UserLoginApi.createLoginRequest(username,
                    Md5Util.md5Hex(password),
                    this, this);
            // 添加请求
            RequestManager.addRequest("LoginActivity", loginRequest);
        }
    }

    // 显示载入信息
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    // 隐藏载入信息
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The retry listener calls attemptLogin again, which rereads the fields, so edits made
        // before retrying are used.
        hideLoading();
        // 请求发生网络错误，弹出网络错误对话框
        dialog = DialogHelper.showNetworkErrorDialog(dialog, this, new LoginRetryListener(this));
        dialog.show();

    }

    @Override
    public void onResponse(Object response) {
        // The untyped response is cast to the JSONObject that handleResponse parses.
        handleResponse( (JSONObject)response);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.umeng_fb_slide_out_from_right);
        }

        return super.onKeyDown(keyCode, event);
    }

}
