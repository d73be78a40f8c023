/*
 * Shows a login form and sends the trimmed username and password to AccountApi. onCreate fills the
 * username from saved instance state or, failing that, from the username AccountHelper has stored,
 * and wires every control to the single onClick switch. attemptLogin checks both fields, disables
 * the controls and shows the progress bar, then starts the request with a LoginCallback that holds
 * this activity. The controls stay disabled until setViewsEnabled(true) is called. A result for
 * request code 11 is passed on as RESULT_OK when it succeeded, and the screen closes either way.
 */
package com.duowan.webapp.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.logic.AccountApi;
import com.duowan.webapp.util.AccountHelper;
import com.duowan.webapp.util.ToastUtils;

/**
 * 用户登录页
 */
public class UserLoginActivity extends SwipeBackActivity implements View.OnClickListener {

    String tag = getClass().getSimpleName();
    private EditText userNameEditText;
    EditText passwordEditText;
    ImageView cleanImageView;
    private TextView registerTextView;
    private boolean isLoggingIn = false;
    private TextView loginTextView;
    private TextView forgetPasswordTextView;
    /**
     * Set to this activity in onCreate before any listener is attached; used as the Context for
     * the intents and the login request.
     */
    private Context context;
    /**
     * Hold the trimmed values from the latest attemptLogin call, so they are stale until the next
     * attempt.
     */
    String username;
    String password;

    @Override
    public void onClick(View v) {
        // Dispatches by view id; a click from any id not listed here does nothing.
        switch (v.getId()) {
            case R.id.top_return_iv:
                finish();
                break;
            case R.id.login:
                attemptLogin();
                break;
            case R.id.clean:
                passwordEditText.setText("");
                StatsReporter.getInstance().onEvent("cleanPassword", "清空密码");
                break;
            case R.id.jump2register:
                startActivity(new Intent(context, Register2WayActivity.class));
                StatsReporter.getInstance().onEvent("jump2register", "转向注册");
                break;
            case R.id.foget_password:
                startActivity(new Intent(context, PasswordGetbackActivity.class));
                StatsReporter.getInstance().onClickEvent(3);
                break;
        }
    }

    /**
     * 校验输入并发起登录
     */
    @SuppressLint("HandlerLeak")
    private synchronized void attemptLogin() {
        //trim函数用于删除字符串的头尾空白符,空白符包括空格、水平制表符、垂直制表符、回车符、换行符、换页符
        username = userNameEditText.getText().toString().trim();
        // Both values are trimmed, so input made only of whitespace counts as empty and is
        // rejected below; for example "  " becomes "".
        password = passwordEditText.getText().toString().trim();

        // The username is checked first, so when both fields are empty only the username toast is
        // shown.
        if (username == null || username.isEmpty()) {
            ToastUtils.getInstance().show("请填写用户名");
            return;
        }
        if (password == null || password.isEmpty()) {
            ToastUtils.getInstance().show("请填写密码");
            return;
        }
        // Perform the user login attempt.
        setViewsEnabled(false);
        // Controls were made unclickable just before this, so a second tap on login cannot start a
        // parallel request while this one is pending.
        AccountApi.login(context, AccountApi.buildLoginParams(username, password), new LoginCallback(this)).execute(false);
    }

    private void showProgress(boolean isShow) {
        if (isShow) {
            findViewById(R.id.pb).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the bar's layout space, so the form does not shift
            // when the bar toggles.
            findViewById(R.id.pb).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The progress bar is always shown in the opposite state to the controls: disabling shows it,
     * and enabling hides it.
     */
    final void setViewsEnabled(boolean enabled) {
        if (enabled) {
            showProgress(false);
            loginTextView.setClickable(true);
            cleanImageView.setClickable(true);
            userNameEditText.setClickable(true);
            passwordEditText.setClickable(true);
            registerTextView.setClickable(true);
            forgetPasswordTextView.setClickable(true);
        } else {
            showProgress(true);
            loginTextView.setClickable(false);
            cleanImageView.setClickable(false);
            userNameEditText.setClickable(false);
            passwordEditText.setClickable(false);
            registerTextView.setClickable(false);
            forgetPasswordTextView.setClickable(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_user_login);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.user_login);
        findViewById(R.id.top_return_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.top_return_iv).setOnClickListener(this);

        // Set up the login form.
        cleanImageView = (ImageView) findViewById(R.id.clean);
        cleanImageView.setOnClickListener(this);
        // The clear icon starts hidden and unclickable; setViewsEnabled(true) makes it clickable
        // but does not change its visibility.
        cleanImageView.setClickable(false);
        cleanImageView.setFocusable(false);
        cleanImageView.setVisibility(View.INVISIBLE);

        userNameEditText = (EditText) findViewById(R.id.user_name);
        passwordEditText = (EditText) findViewById(R.id.password);

        String userNameStr = null;
        String passwordStr = null;
        //恢复用户名
        if (savedInstanceState != null) {
            userNameStr = savedInstanceState.getString("username");
            passwordStr = savedInstanceState.getString("password");
        }

        // Restored state wins; the stored username is used only when no non-empty username was
        // restored, and in that case the password is reset to "".
        if (userNameStr == null || userNameStr.isEmpty()) {
            //若保存了用户名,则填入
            if (AccountHelper.getInstance().isUserNameSaved()) {
                userNameStr = AccountHelper.getSavedUserName();
                passwordStr = "";
            }
        }
        // Null values become "", so the fields never receive null text.
        userNameEditText.setText(userNameStr == null ? "" : userNameStr);
        passwordEditText.setText(passwordStr == null ? "" : passwordStr);

        passwordEditText.addTextChangedListener(new PasswordTextWatcher(this));
        passwordEditText.setOnTouchListener(new PasswordTouchListener(this));

        registerTextView = (TextView) findViewById(R.id.jump2register);
        loginTextView = (TextView) findViewById(R.id.login);
        forgetPasswordTextView = (TextView) findViewById(R.id.foget_password);

        registerTextView.setOnClickListener(this);
        loginTextView.setOnClickListener(this);
        forgetPasswordTextView.setOnClickListener(this);
        // The progress bar starts hidden until attemptLogin shows it.
        showProgress(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 请求码11返回时,成功则回传结果,随后关闭
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The raw, untrimmed field text is saved here and put back into the fields by onCreate on
        // recreation.
        outState.putString("username", userNameEditText.getText().toString());
        outState.putString("password", passwordEditText.getText().toString());

        super.onSaveInstanceState(outState);
    }
}
