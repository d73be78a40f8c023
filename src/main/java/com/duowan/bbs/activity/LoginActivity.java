/*
 * Login screen that reads a user name and password, checks them on a background thread and hands
 * the outcome back through a main-looper Handler. onClick validates the fields, disables the
 * button and starts the thread that calls fetchLoginUser. On success the posted runnable resets
 * the session, saves the user, shows a toast and finishes with RESULT_OK. On ApiException it
 * re-enables the button and toasts the exception's message.
 */
package com.duowan.bbs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.duowan.bbs.ApiException;
import com.duowan.bbs.AppContext;
import com.duowan.bbs.R;
import com.duowan.bbs.bean.Friend;
import com.duowan.bbs.common.ActivityClicks;

/**
 * The forum's login: user name and password. A login is saved as the current user and among the
 * saved accounts, and the screen closes with RESULT_OK.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    EditText usernameInput;
    EditText passwordInput;
    private View loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbs_login);
        usernameInput = (EditText) findViewById(R.id.login_username);
        passwordInput = (EditText) findViewById(R.id.login_password);
        loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(ActivityClicks.backListener(this));
    }

    @Override
    public void onClick(View v) {
        // Only the name is trimmed; the password is kept as typed, so leading or trailing spaces
        // are part of it.
        final String username = usernameInput.getText().toString().trim();
        final String password = passwordInput.getText().toString();
        // A name of only spaces trims to empty and is rejected here, like a blank field.
        if (username.length() == 0 || password.length() == 0) {
            ActivityClicks.showToast(this, "请输入用户名和密码");
            return;
        }
        // Stays disabled until one of the posted runnables runs, so repeated taps cannot start
        // parallel logins.
        loginButton.setEnabled(false);
        final AppContext app = (AppContext) getApplication();
        // Created on the UI thread inside onClick; the worker thread only posts to it and never
        // touches views itself.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    final Friend user = app.fetchLoginUser(username, password);
                    handler.post(new Runnable() {
                        public void run() {
                            // resetSession runs before saveLoginUser, and both run before
                            // setResult and finish on the main thread.
                            app.resetSession();
                            app.saveLoginUser(user);
                            ActivityClicks.showToast(LoginActivity.this, "登录成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } catch (final ApiException e) {
                    handler.post(new Runnable() {
                        public void run() {
                            // Re-enabling here is the only way the button comes back after a
                            // failed attempt.
                            loginButton.setEnabled(true);
                            ActivityClicks.showToast(LoginActivity.this, e.getMessage());
                        }
                    });
                }
            }
        }.start();
    }
}
