/*
 * Runs the registration form. Each of the four inputs has a watcher that colours a label and sets
 * one of four package-private flags, and attemptRegister sends a request only when all four are
 * true. The request goes through RequestManager under the tag "RegisterActivity", and this
 * activity handles both the error and the response. A positive uid is saved as the account and the
 * screen finishes with result code 53, which LoginActivity passes on. A zero or negative uid shows
 * an error dialog built from that value.
 */
package com.draladex.user;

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
import com.draladex.api.user.UserRegisterApi;
import com.draladex.application.RequestManager;
import com.draladex.application.UserSettings;
import com.draladex.dialog.DialogHelper;
import com.draladex.dialog.LoadingDialog;
import com.draladex.dialog.MessageDialog;
import com.draladex.util.Md5Util;
import com.draladex.widget.SlideActivity;

import org.json.JSONObject;

public class RegisterActivity extends SlideActivity implements
        Response.ErrorListener, Response.Listener {
    // TitleBar
    private ImageButton backButton;
    private TextView titleView;
    // 输入框标签
    TextView usernameLabel;
    TextView mailLabel;
    TextView passwordLabel;
    TextView passAgainLabel;
    // 用户名，邮箱，密码和 密码确认输入
    private EditText usernameInput;
    private EditText mailInput;
    EditText passwordInput;
    private EditText passAgainInput;
    private Button registerButton;
    // 用户名密码输入合法后的标志
    boolean usernameValid;
    boolean mailValid;
    boolean passwordValid;
    boolean passwordMatch;
    // 注册Api
    private ApiRequest registerRequest;
    // View处理对象
    MessageDialog dialog;
    private LoadingDialog loadingDialog;

    public void handleResponse(JSONObject response) {
        hideLoading();
        long uid = -1;
        try {
            // The uid text must parse as a long. A non-numeric value throws and ends in the
            // decode-failure toast below.
            uid = Long.parseLong(UserRegisterApi.parseUid(response));
            // Example: uid -3 shows the error dialog with code -3, and closing that dialog
            // finishes the screen with no result. Uid 57 is saved and finishes with 53.
            if (uid <= 0) {
                // 注册失败对话框
                dialog = DialogHelper.showRegisterErrorDialog(dialog, this,
                        new RegisterCloseListener(this), (int) uid);
                dialog.show();
            } else {
                // The account stores the uid text, the username field, and the MD5 hex of the
                // password field, all read again when the reply arrives.
                UserSettings.getInstance().setAccount(
                        UserRegisterApi.parseUid(response),
                        usernameInput.getText().toString(),
                        Md5Util.md5Hex(passwordInput.getText().toString()));
                UserSettings.getInstance().save();

                // LoginActivity needs both request code and result code 53 to treat this as
                // success and close itself as well.
                setResult(53);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.toast_request_decode_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        initTitleBar();
        initInputs();
        initButtons();
    }

    private void initButtons() {
        registerButton = (Button) findViewById(R.id.registerBtn);
        registerButton.setOnClickListener(new RegisterSubmitListener(this));
    }

    private void initInputs() {
        usernameInput = (EditText) findViewById(R.id.username);
        mailInput = (EditText) findViewById(R.id.mail);
        passwordInput = (EditText) findViewById(R.id.password);
        passAgainInput = (EditText) findViewById(R.id.passAgain);

        // The labels must be found before the watchers are added, since each watcher writes to one
        // of them.
        usernameLabel = (TextView) findViewById(R.id.username_label);
        mailLabel = (TextView) findViewById(R.id.mail_label);
        passwordLabel = (TextView) findViewById(R.id.password_label);
        passAgainLabel = (TextView) findViewById(R.id.passAgain_label);

        // 添加输入验证
        usernameInput.addTextChangedListener(new UsernameWatcher(this));
        mailInput.addTextChangedListener(new MailWatcher(this));
        passwordInput.addTextChangedListener(new RegisterPasswordWatcher(this));
        passAgainInput.addTextChangedListener(new PasswordConfirmWatcher(this));
    }

    private void initTitleBar() {
        titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(R.string.activity_register_title);

        backButton = (ImageButton) findViewById(R.id.title_left);
        backButton.setImageResource(R.drawable.ic_back);
        backButton.setOnClickListener(new RegisterBackListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses dialogs still showing and cancels requests under the same tag that
        // attemptRegister adds them with.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // 取消所有请求
        RequestManager.cancelAll("RegisterActivity");
    }

    final void attemptRegister() {
        String username = usernameInput.getText().toString();
        String mail = mailInput.getText().toString();
        String password = passwordInput.getText().toString();

        // All four flags start false, so a field that was never edited blocks registration; an
        // incomplete form returns with no message.
        if (usernameValid && passwordValid && passwordMatch && mailValid) {
            // Loading is shown before the request is queued and is hidden by whichever callback
            // arrives.
            showLoading();
            // 请求注册
            registerRequest = UserRegisterApi.createRegisterRequest(username,
                    password, mail, this, this);

            // 添加请求
            RequestManager.addRequest("RegisterActivity", registerRequest);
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
        // The retry listener calls attemptRegister again, which rechecks all four flags before
        // sending.
        hideLoading();
        // 请求发生网络错误，弹出网络错误对话框
        dialog = DialogHelper.showNetworkErrorDialog(dialog, this, new RegisterRetryListener(this));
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
            // Back closes the screen without a result, so LoginActivity stays open.
            finish();
            overridePendingTransition(0, R.anim.umeng_fb_slide_out_from_right);
        }

        return super.onKeyDown(keyCode, event);
    }

}
