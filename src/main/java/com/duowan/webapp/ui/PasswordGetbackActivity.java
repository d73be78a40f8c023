/*
 * Lets a user reset a forgotten password by phone number, SMS code and new password. Three watcher
 * objects are attached to the inputs and each receives this activity. updateChangeButton enables
 * the change button only when the package-visible hasPhone, hasCode and hasPassword flags are all
 * true. Tapping get-code checks the trimmed number and asks UICalls to send an SMS code, with the
 * result going to an SmsVerifyCallback. Tapping change checks the number again and passes mobile,
 * verifyCode and password to UICalls.doSmsModifyPwd, with the result going to a
 * ModifyPasswordCallback.
 */
package com.duowan.webapp.ui;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.util.DisplayUtils;
import com.duowan.webapp.util.ToastUtils;
import com.yy.udbsdk.UICalls;

public class PasswordGetbackActivity extends SwipeBackActivity implements View.OnClickListener {

    String tag = this.getClass().getSimpleName();

    /**
     * Each flag starts false, so updateChangeButton keeps the change button disabled until all
     * three have been set true.
     */
    boolean hasPhone = false;
    boolean hasCode = false;
    boolean hasPassword = false;

    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    TextView getCodeButton;
    TextView changeButton;

    /**
     * Built by the field initializers, before onCreate, and attached to the inputs there. Each
     * watcher is handed this activity so it can reach the package-visible flags and buttons.
     */
    private TextWatcher phoneWatcher = new PhoneTextWatcher(this);
    private TextWatcher codeWatcher = new CodeTextWatcher(this);
    private TextWatcher passwordWatcher = new PasswordTextWatcher(this);

    /**
     * Finds the progress bar by id on every call, so it only works after setContentView. INVISIBLE
     * keeps the bar's layout space instead of collapsing it.
     */
    final void showLoading(boolean visible) {
        if (visible) {
            findViewById(R.id.pb).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.pb).setVisibility(View.INVISIBLE);
        }
    }

    // Enables the change button only once phone, code and password are all entered
    static void updateChangeButton(PasswordGetbackActivity activity) {
        // Clickability and focusability change together with the background, so a gray button also
        // ignores taps instead of only looking disabled.
        if (activity.hasPhone && activity.hasCode && activity.hasPassword) {
            activity.changeButton.setBackgroundResource(R.drawable.btn_blue_dack);
            activity.changeButton.setClickable(true);
            activity.changeButton.setFocusable(true);
        } else {
            activity.changeButton.setBackgroundResource(R.drawable.botton_gray_pressed);
            activity.changeButton.setClickable(false);
            activity.changeButton.setFocusable(false);
        }
    }

    /**
     * Static wrapper that lets a helper class holding an activity reference hide the progress bar.
     */
    static void hideLoading(PasswordGetbackActivity activity) {
        activity.showLoading(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_getback);

        ((TextView) findViewById(R.id.title_text)).setText(R.string.password_getback);
        findViewById(R.id.top_return_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.top_return_iv).setOnClickListener(this);
        findViewById(R.id.avatar_iv).setVisibility(View.GONE);

        phoneInput = (EditText) findViewById(R.id.phone);
        codeInput = (EditText) findViewById(R.id.code);
        passwordInput = (EditText) findViewById(R.id.password);

        phoneInput.addTextChangedListener(phoneWatcher);
        codeInput.addTextChangedListener(codeWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);

        getCodeButton = (TextView) findViewById(R.id.getcode);
        getCodeButton.setOnClickListener(this);
        // The get-code button starts in the same gray, unclickable state as the change button.
        // onClick only reaches the getcode case after something makes the button clickable.
        getCodeButton.setBackgroundResource(R.drawable.botton_gray_pressed);
        getCodeButton.setClickable(false);
        getCodeButton.setFocusable(false);

        changeButton = (TextView) findViewById(R.id.change);
        changeButton.setOnClickListener(this);
        changeButton.setBackgroundResource(R.drawable.botton_gray_pressed);
        changeButton.setClickable(false);
        changeButton.setFocusable(false);

        // Keeps the progress bar hidden until onClick starts a request.
        showLoading(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_return_iv:
                finish();
                break;

            case R.id.getcode:
                changeButton.setClickable(false);

                // The number is trimmed first, so a number typed with a trailing space is checked
                // and sent without it.
                String mobile = phoneInput.getText().toString().trim();
                if (DisplayUtils.isValidPhone(mobile)) {
                    showLoading(true);

                    // UICalls reads the request from string keys: the number under mobile, and the
                    // SMS wording, taken from a string resource, under smsText.
                    Bundle args = new Bundle();
                    args.putString("mobile", mobile);
                    args.putString("smsText", getString(R.string.phone_code_request_format));
                    UICalls.sendSmsVerifyForPwd(this, new SmsVerifyCallback(PasswordGetbackActivity.this), args);
                } else {
                    // An invalid number sends no request and only shows a toast. ToastUtils.init
                    // runs before every show.
                    ToastUtils.init();
                    ToastUtils.show("请输入有效的手机号");
                }

                break;
                
            case R.id.change:
                getCodeButton.setClickable(false);
                showLoading(true);

                // All three fields are trimmed, but only the phone number is validated here. The
                // code and password go to UICalls as typed, apart from surrounding spaces.
                String phone = phoneInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();

                if (DisplayUtils.isValidPhone(phone)) {
                    showLoading(true);

                    // doSmsModifyPwd reads the mobile, verifyCode and password keys. Its outcome
                    // arrives in ModifyPasswordCallback, which holds this activity.
                    Bundle parmas = new Bundle();
                    parmas.putString("mobile", phone);
                    parmas.putString("verifyCode", code);
                    parmas.putString("password", password);
                    UICalls.doSmsModifyPwd(this, new ModifyPasswordCallback(PasswordGetbackActivity.this), parmas);
                } else {
                    ToastUtils.init();
                    ToastUtils.show("请输入有效的手机号");
                }            
                
                break;

            default:
                break;

        }
    }

}
