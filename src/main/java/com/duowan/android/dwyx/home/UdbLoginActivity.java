/*
 * Logs a user in with an account name and password through the UDB SDK, then logs in to the app
 * server. login checks the input and starts LoginWithPassword. resultListener runs on the UI
 * thread, keeps the ack in loginAck, and on code 0 starts TicketExchangeTask, which exchanges a
 * ticket off the main thread and calls loginToServer. That callback copies the SDK token and
 * cookie into the server's user data, saves it to LoginSuccessCache and stores the uid. It ends in
 * onLoginResult, which posts an ItemInfo on EventBus and closes the screen.
 */
package com.duowan.android.dwyx.home;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.api.cache.LoginSuccessCache;
import com.duowan.android.dwyx.api.cache.ValueCallback;
import com.duowan.android.dwyx.base.BaseFragmentActivity;
import com.duowan.android.dwyx.event.ItemInfo;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.UserResponse;
import com.duowan.android.dwyx.news.WebActivity;
import com.duowan.android.dwyx.prefs.PreferenceStore;
import com.duowan.android.dwyx.view.CustomToast;
import com.duowan.android.dwyx.view.LineEditText;
import com.duowan.android.dwyx.view.TitleBarView;
import com.duowan.webapp.R;
import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.UdbConfig;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.entity.LoginAck2;
import com.yy.android.udbopensdk.utils.Base64Tools;
import de.greenrobot.event.EventBus;

@SuppressLint("CutPasteId")
public class UdbLoginActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String TAG = UdbLoginActivity.class.getName();

    private TitleBarView titleBar;
    private ImageView accountLogo;
    private ImageView passwordLogo;
    private LineEditText accountEdit;
    private LineEditText passwordEdit;
    private TextView forgetPasswordView;
    private Button loginButton;
    private Button registerButton;
    /**
     * appIds[0] is also the app id used for the ticket exchange; deviceIds holds this class's load
     * time in milliseconds as a string, fixed for the life of the process.
     */
    private static String[] appIds = new String[]{"YOUR_UDB_APP_ID"};
    private static String[] deviceIds = new String[]{System.currentTimeMillis() + ""};

    /**
     * Set by resultListener before TicketExchangeTask starts, and read again in loginToServer's
     * callback for the token and cookie.
     */
    private LoginAck2 loginAck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.udb_login_activity);
        initSdk();
        initViews();
    }

    public void initSdk() {
        OpenUdbSdk.INSTANCE.init(getApplicationContext());
        UdbConfig.INSTANCE.setAppId("YOUR_UDB_APP_ID");
        UdbConfig.INSTANCE.setRcvTimeOut(15 * 1000L);
    }

    private void initViews() {
        // The dialog can't be dismissed by tapping outside, so it stays up until a result path
        // calls dismissDialogIfAlive.
        loadingDialog.setMessage(R.string.logining);
        loadingDialog.setCanceledOnTouchOutside(false);
        titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        accountLogo = (ImageView) findViewById(R.id.account_logo);
        passwordLogo = (ImageView) findViewById(R.id.password_logo);
        accountEdit = (LineEditText) findViewById(R.id.account);
        passwordEdit = (LineEditText) findViewById(R.id.password);

        // On focus, each field gives itself and its icon the 0xffe40550 look and resets the other
        // field to 0xffd2d2d2. On losing focus it resets only itself, because the field that gains
        // focus sets its own look.
        accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    accountEdit.setPaintColor(0xffe40550);
                    passwordEdit.setPaintColor(0xffd2d2d2);
                    accountLogo.setImageResource(R.drawable.account_logo_pressed);
                    passwordLogo.setImageResource(R.drawable.password_logo);
                } else {
                    accountEdit.setPaintColor(0xffd2d2d2);
                    accountLogo.setImageResource(R.drawable.account_logo);
                }
            }
        });

        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    accountEdit.setPaintColor(0xffd2d2d2);
                    passwordEdit.setPaintColor(0xffe40550);
                    accountLogo.setImageResource(R.drawable.account_logo);
                    passwordLogo.setImageResource(R.drawable.password_logo_pressed);
                } else {
                    passwordEdit.setPaintColor(0xffd2d2d2);
                    passwordLogo.setImageResource(R.drawable.password_logo);
                }
            }
        });
        showSoftInput2(accountEdit);
        forgetPasswordView = (TextView) findViewById(R.id.forget_password);

        titleBar.setMode(TitleBarView.MODE_LEFT_ONLY);
        titleBar.setLeftButtonDrawable(R.drawable.back_icon);
        titleBar.setTitle(getString(R.string.user_title));
        // Starts in the focused look for the account field, matching the initial focus that
        // showSoftInput2 gives it above.
        accountEdit.setPaintColor(0xffe40550);
        passwordEdit.setPaintColor(0xffd2d2d2);
        titleBar.setOnItemClickListener(new TitleBarView.OnTitleBarItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // The keyboard is hidden for both fields before finishing so it doesn't stay open
                // over the previous screen.
                hideSoftInput(passwordEdit);
                hideSoftInput(accountEdit);
                finishWithSlide();
            }
        });

        loginButton = (Button) findViewById(R.id.login);
        registerButton = (Button) findViewById(R.id.register);
        forgetPasswordView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Forgot-password and register both open web pages in WebActivity; only the login
            // button stays in this screen's own flow.
            case R.id.forget_password:
                WebActivity.start(UdbLoginActivity.this, "https://account.example/p/pwd/fgt/m/index.do",
                        getResources().getString(R.string.forget_password));
                break;
            case R.id.login:
                login();
                break;
            case R.id.register:
                WebActivity.start(UdbLoginActivity.this, "https://register.example/reg/wap/reg4Wap.do?appid=YOUR_UDB_APP_ID&mode=wap&action=2&busiurl=https://account.example",
                        getResources().getString(R.string.register));
                break;
        }
    }

    public void login() {
        String username = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        // Both values are already trimmed, so whitespace-only input counts as empty. The username
        // is checked first, so only one prompt shows at a time.
        if (username == null || username.trim().length() <= 0) {
            CustomToast.makeText(getApplicationContext(), "输入用户名").show();
            accountEdit.setFocusable(true);
            accountEdit.requestFocus();
        } else if (password == null || password.trim().length() <= 0) {
            CustomToast.makeText(getApplicationContext(), "输入密码").show();
            passwordEdit.setFocusable(true);
            passwordEdit.requestFocus();
        } else {
            hideSoftInput(passwordEdit);
            hideSoftInput(accountEdit);
            // The network check comes after the keyboard is hidden but before the dialog is shown,
            // so being offline never leaves the dialog open.
            if (!DwyxApplication.getInstance().isNetworkAvailable()) {
                CustomToast.makeText(this, getString(R.string.no_network_text_mark)).show();
                return;
            }
            loadingDialog.show();
            // The credentials go straight to the SDK; the reply arrives in resultListener through
            // the onUiThread wrapper.
            OpenUdbSdk.INSTANCE.LoginWithPassword(username, password, appIds, deviceIds, null, onUiThread(resultListener));
        }
    }

    /**
     * The SDK calls back on its socket thread; the listener shows toasts and the dialog, so it is
     * run on the UI thread.
     */
    private OnResultListener onUiThread(final OnResultListener listener) {
        return new OnResultListener() {
            @Override
            public void onResult(final IUdbResult result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(result);
                    }
                });
            }

            @Override
            public void onFail(final String err) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(err);
                    }
                });
            }
        };
    }

    private OnResultListener resultListener = new OnResultListener() {
        @Override
        public void onResult(IUdbResult result) {
            // A reply that arrives after the activity is destroyed is dropped before any toast or
            // task starts.
            if (isActivityDestroyed()) {
                return;
            }
            // A null or non-LoginAck2 result counts as an unknown error, a LoginAck2 with a
            // non-zero code as wrong credentials, and code 0 with login data as success.
            if (null != result && result instanceof LoginAck2) {
                loginAck = (LoginAck2) result;
                LoginAck2.LoginDataAck loginData = loginAck.loginData;
                switch (loginAck.resCode) {
                    case 0:
                        if (loginAck != null && loginData != null) {
                            // The dialog stays up here; loginToServer's callback closes it.
                            new TicketExchangeTask(loginAck).execute();
                        }
                        break;

                    default:
                        dismissDialogIfAlive();
                        CustomToast.makeText(getApplicationContext(), "登录失败，请核查账号密码").show();
                        break;
                }
            } else {
                dismissDialogIfAlive();
                CustomToast.makeText(getApplicationContext(), "登录失败，未知错误").show();
            }
        }


        @Override
        public void onFail(String err) {
            dismissDialogIfAlive();
            CustomToast.makeText(getApplicationContext(), "登录失败！").show();
        }
    };

    /**
     * ExchangeTicketByte returns its result directly rather than through a listener, so it runs on
     * an AsyncTask worker thread; loginToServer is then called from that worker.
     */
    class TicketExchangeTask extends AsyncTask<Void, Void, Void> {

        /**
         * Holds the same ack that resultListener stored in the activity field, and shadows that
         * field inside the task.
         */
        LoginAck2 loginAck = null;

        public TicketExchangeTask(LoginAck2 loginAck) {
            this.loginAck = loginAck;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // 对ticket做Base64编码
            String otp = Base64Tools.encode(OpenUdbSdk.INSTANCE.ExchangeTicketByte(loginAck.yyuid, appIds[0]).getOtps());

            loginToServer(otp, String.valueOf(loginAck.yyuid));
            return null;
        }
    }

    public void loginToServer(String otps, String id) {
        ContentRepository.getInstance().loginByYy(otps, id, new ContentRepository.ResultCallback<UserResponse>() {
            @Override
            public void onResult(final UserResponse data, ApiResult error, boolean fromCache) {
                if (isActivityDestroyed()) {
                    return;
                }
                if (error == null && data != null && data.getUserInfo() != null) {
                    // The token and cookie come from the activity's loginAck field, not the task's
                    // copy, so that field must still hold the ack that produced this ticket.
                    data.getUserInfo().setAccessToken(loginAck.loginData.accessToken);
                    data.getUserInfo().setCookie(loginAck.loginData.cookie);

                    LoginSuccessCache.getInstance().saveAsync(data, new ValueCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean value) {
                            // The uid is stored before onLoginResult posts its event, so
                            // UserCenterFragment.refreshUserInfo already sees the logged-in uid
                            // when it handles that event.
                            PreferenceStore.putInt("uid", data.getUserInfo().getUid());
                            onLoginResult(value, data);
                        }
                    });
                    // The dialog closes as soon as the save has started; the success or failure
                    // toast comes later from onLoginResult.
                    dismissDialogIfAlive();

                } else {
                    CustomToast.makeText(getApplicationContext(), "登录失败！").show();
                    dismissDialogIfAlive();
                }
            }
        });
    }

    /**
     * success is the Boolean reported by the cache save, so a failed save shows the failure toast
     * even though the server login worked.
     */
    protected void onLoginResult(boolean success, Object data) {
        if (success) {
            CustomToast.makeText(getApplicationContext(), "登录成功！").show();
            UserResponse response = (UserResponse) data;

            ItemInfo info = new ItemInfo();
            info.setEnabled(true);
            info.setUrl(response.getUserInfo().getAvatarUrl());
            info.setName(response.getUserInfo().getNickname());
            // The ItemInfo carries the uid in its count field; UserCenterFragment.onEvent
            // refreshes on any non-null ItemInfo.
            info.setCount(response.getUserInfo().getUid());
            EventBus.getDefault().post(info);

            finishWithSlide();
        } else {
            CustomToast.makeText(getApplicationContext(), "登录失败！").show();
        }
    }
}
