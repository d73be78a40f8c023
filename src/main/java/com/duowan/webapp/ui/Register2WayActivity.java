/*
 * Registers a user either by phone, with an SMS code and a password, or by account, with a name, a
 * password and a picture code. The static registerMode picks the page: 0 for phone, any other
 * value for account. showRegisterPage inflates the matching layout and wires its views. onClick
 * validates the input, locks the buttons through setPhoneButtonsEnabled or
 * setAccountButtonsEnabled, and hands the request to UICalls with a callback object. The phone
 * page has two steps tracked in phoneStep: 3 shows the number input and 4 shows the code and
 * password frame. Because registerMode and phoneStep are static, they carry over to later
 * instances of this activity.
 */
package com.duowan.webapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.webapp.DuowanApp;
import com.duowan.webapp.R;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.framework.view.LoadingDialog;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.logic.LoginTask;
import com.duowan.webapp.util.DisplayUtils;
import com.duowan.webapp.util.ToastUtils;
import com.yy.udbsdk.UICalls;

import java.util.Timer;

public class Register2WayActivity extends SwipeBackActivity implements View.OnClickListener {
	private static int phoneStep = 3;
	static int registerMode = 1;

	private LinearLayout phoneInputFrame;
	private LinearLayout phoneDoneFrame;

	private EditText phoneEditText;
	TextView phoneGetCodeButton;
	private EditText codeEditText;
	private EditText passwordEditText;
	private TextView phoneRegisterButton;
	private EditText verifyEditText;
	TextView accountRegisterButton;

	private EditText accountEditText;
	private EditText accountPasswordEditText;
	TextView jumpToPhoneButton;

	ImageView picCodeImage;
	String picId;
	TextView regetCodeButton;

	private TextView jumpToAccountButton;
	private LoadingDialog loadingDialog;

	Context context;
	String logTag = getClass().getSimpleName();

	private boolean codeRequested = false;
	private boolean loading = false;

	/**
	 * Shows or dismisses the loading dialog. The dialog is built lazily from context, so context
	 * must already be set, as onCreate does before calling showRegisterPage.
	 */
	private void setLoading(boolean enabled) {
		if (enabled) {
			loading = true;
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(context).create();
			}
			loadingDialog.showLoading();
		} else {
			loading = false;
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
	}

	/**
	 * setContentView runs again on every mode switch, so the view fields of the chosen mode are
	 * looked up afresh. Any exception is printed and swallowed, leaving the page set up only as
	 * far as it got.
	 */
	private void showRegisterPage() {
		try {
			if (registerMode == 0) {
				setContentView(R.layout.activity_phone_register);
				((TextView) findViewById(R.id.title_text)).setText(R.string.phone_register);
				findViewById(R.id.top_return_iv).setVisibility(View.VISIBLE);
				findViewById(R.id.top_return_iv).setOnClickListener(this);
				findViewById(R.id.avatar_iv).setVisibility(View.GONE);

				phoneInputFrame = (LinearLayout) findViewById(R.id.phone_page_get_frame);
				phoneEditText = (EditText) findViewById(R.id.phone_page_phone);
				phoneEditText.addTextChangedListener(phoneTextWatcher);
				phoneGetCodeButton = (TextView) findViewById(R.id.phone_page_getcode);
				phoneGetCodeButton.setOnClickListener(this);
				// The get-code button starts grey, not clickable and not focusable; nothing in
				// this method enables it.
				phoneGetCodeButton.setBackgroundResource(R.drawable.botton_gray_pressed);
				phoneGetCodeButton.setClickable(false);
				phoneGetCodeButton.setFocusable(false);
				findViewById(R.id.jump2accountgister1).setOnClickListener(this);

				phoneDoneFrame = (LinearLayout) findViewById(R.id.phone_page_done_frame);

				regetCodeButton = (TextView) findViewById(R.id.phone_page_reget);
				// Shows the countdown value as it currently stands, which is 52 on a fresh
				// instance.
				regetCodeButton.setText(String.format(getString(R.string.after_x_second_reget), countdownSeconds));
				codeEditText = (EditText) findViewById(R.id.phone_page_code);
				passwordEditText = (EditText) findViewById(R.id.phone_page_password);
				phoneRegisterButton = (TextView) findViewById(R.id.phone_page_register);
				jumpToAccountButton = (TextView) findViewById(R.id.jump2accountgister2);

				regetCodeButton.setOnClickListener(this);
				phoneRegisterButton.setOnClickListener(this);
				jumpToAccountButton.setOnClickListener(this);
				StatsReporter.getInstance().reportRegisterPage(1);

			} else {
				setContentView(R.layout.activity_account_register);
				((TextView) findViewById(R.id.title_text)).setText(R.string.accout_register);
				findViewById(R.id.top_return_iv).setVisibility(View.VISIBLE);
				findViewById(R.id.top_return_iv).setOnClickListener(this);
				findViewById(R.id.avatar_iv).setVisibility(View.GONE);

				accountEditText = (EditText) findViewById(R.id.account_page_account);
				accountPasswordEditText = (EditText) findViewById(R.id.account_page_password);
				verifyEditText = (EditText) findViewById(R.id.account_page_verify);
				picCodeImage = (ImageView) findViewById(R.id.account_page_piccode);
				accountRegisterButton = (TextView) findViewById(R.id.account_page_register);
				jumpToPhoneButton = (TextView) findViewById(R.id.jump2phoneregister);
				picCodeImage.setOnClickListener(this);
				accountRegisterButton.setOnClickListener(this);
				jumpToPhoneButton.setOnClickListener(this);
				// The account page fetches a picture code as soon as it is shown.
				loadPicCode();
				StatsReporter.getInstance().reportRegisterPage(2);
			}
			// Dismisses any loading dialog left over from the previous mode.
			setLoading(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		showRegisterPage();

	}

	/**
	 * 切换加载状态及按钮的可点击状态
	 */
	final void setAccountButtonsEnabled(boolean enabled) {
		// Passing false shows the loading dialog and blocks the three account-page controls. If
		// those controls are null, as when the phone layout is showing, the exception is printed
		// and ignored.
		try {
			if (enabled) {
				setLoading(false);
				jumpToPhoneButton.setClickable(true);
				accountRegisterButton.setClickable(true);
				picCodeImage.setClickable(true);
			} else {
				setLoading(true);
				jumpToPhoneButton.setClickable(false);
				accountRegisterButton.setClickable(false);
				picCodeImage.setClickable(false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 切换加载状态及按钮的可点击状态
	 */
	final void setPhoneButtonsEnabled(boolean enabled) {
		// Unlike the account version this has no try, so it expects the phone layout to be the one
		// inflated.
		if (enabled) {
			setLoading(false);
			phoneRegisterButton.setClickable(true);
			jumpToAccountButton.setClickable(true);
		} else {
			setLoading(true);
			phoneRegisterButton.setClickable(false);
			jumpToAccountButton.setClickable(false);
		}
	}

	/**
	 * Locks the account controls before asking UICalls for a new picture code. The loading dialog
	 * is not shown, and nothing in this method unlocks the controls.
	 */
	final void loadPicCode() {
		accountRegisterButton.setClickable(false);
		jumpToPhoneButton.setClickable(false);
		picCodeImage.setClickable(false);
		UICalls.doGetPicCode(this, new PicCodeCallback(this), null);
	}

	// 注销当前账号并重新登录
	final void autoLogin() {
		// Logs out first so that LoginTask starts without a session, then logs in with default
		// parameters; the outcome goes to RegisterLoginCallback.
		DuowanApp.getInstance2().logout();
		LoginTask.create(context, LoginTask.defaultParams(), new RegisterLoginCallback(this)).start(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 11 with RESULT_OK is handled: it re-enables the account buttons,
		// returns RESULT_OK to the caller and closes. Every other result is ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 11:
				ToastUtils.show("认证成功");
				setAccountButtonsEnabled(true);
				setResult(RESULT_OK);
				finish();
				break;
			}
		}
	}

	private TextWatcher phoneTextWatcher = new PhoneTextWatcher(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_page_piccode:
			loadPicCode();
			break;
		case R.id.account_page_register:
			String verify = verifyEditText.getText().toString().trim();
			String account = accountEditText.getText().toString().trim();
			String password = accountPasswordEditText.getText().toString().trim();
			// The checks run in order and stop at the first failure: an empty code, an account
			// length outside 4 to 16, then a password length outside 6 to 20 characters after
			// trimming. A 3-character account such as "abc" is rejected before the password is
			// checked.
			if (verify.length() == 0) {
				ToastUtils.show("验证码输入有误");
				return;
			}
			if (account.length() < 4 || account.length() > 16) {
				ToastUtils.show("账号输入有误");
				return;
			}
			if (password.length() < 6 || password.length() > 20) {
				ToastUtils.show("密码输入有误");
				return;
			}
			setAccountButtonsEnabled(false);
			final Bundle args = new Bundle();
			args.putString("pic_id", picId);
			args.putString("pic_code", verify);
			args.putString("passport", account);
			args.putString("password", password);
			// The current session is logged out before the picture-code registration, which sends
			// the picId last stored in the field together with the typed code.
			DuowanApp.getInstance2().logout();
			UICalls.doPicRegister(context, new PicRegisterCallback(this, account, password), args);
			break;
		case R.id.jump2phoneregister:
			registerMode = 0;
			showRegisterPage();
			break;
		case R.id.jump2accountgister1:
		case R.id.jump2accountgister2:
			registerMode = 1;
			showRegisterPage();
			break;
		case R.id.phone_page_getcode:
			mobile = phoneEditText.getText().toString().trim();
			if (DisplayUtils.isPhoneNumber(mobile)) {
				phoneStep = 4;
				phoneInputFrame.setVisibility(View.GONE);
				phoneDoneFrame.setVisibility(View.VISIBLE);
				// codeRequested means only the first valid number entry sends an SMS. Going back
				// to step 3 and continuing again reuses the code already sent; later sends go
				// through the reget button.
				if (!codeRequested) {
					requestSmsCode();
				}
			} else {
				ToastUtils.show("请输入有效的手机号");
			}
			break;
		case R.id.top_return_iv:
			// In phone mode at step 4, the back button returns to the number input instead of
			// closing.
			if (registerMode == 0) {
				if (phoneStep == 4) {
					phoneStep = 3;
					phoneDoneFrame.setVisibility(View.GONE);
					phoneInputFrame.setVisibility(View.VISIBLE);
				} else {
					finish();
				}
			} else {
				finish();
			}
			break;

		case R.id.phone_page_reget:
			// A resend is accepted only once countdownSeconds has reached 0, and the value is
			// restored to 52 before the new request.
			if (countdownSeconds == 0) {
				countdownSeconds = 52;
				requestSmsCode();
			}
			break;
		case R.id.phone_page_register:
			// The code must be non-empty and the password 6 to 20 characters long. The mobile
			// number is the one saved when the get-code button passed validation.
			String verifyCode = "" + codeEditText.getText().toString().trim();
			String passwd = "" + passwordEditText.getText().toString().trim();
			if (verifyCode.length() == 0) {
				ToastUtils.show("验证码输入有误");
				return;
			}
			if (passwd.length() < 6 || passwd.length() > 20) {
				ToastUtils.show("密码输入有误");
				return;
			}
			setPhoneButtonsEnabled(false);
			final Bundle args2 = new Bundle();
			args2.putString("mobile", mobile);
			args2.putString("verifyCode", verifyCode);
			args2.putString("password", passwd);
			DuowanApp.getInstance2().logout();
			UICalls.doSmsReg(context, new SmsRegisterCallback(this, passwd), args2);
			break;

		default:
			break;
		}
	}

	private String mobile;
	Handler countdownHandler = new CountdownHandler(this);
	int countdownSeconds = 52;

	/**
	 * Marks the reget button as selected and starts a Timer whose CountdownTimerTask runs every
	 * second after a one-second delay. It then sends the SMS code request with the mobile number
	 * and a text template from resources, and sets codeRequested after the call.
	 */
	private void requestSmsCode() {
		regetCodeButton.setSelected(true);
		new Timer().schedule(new CountdownTimerTask(this), 1000, 1000);
		Bundle args = new Bundle();
		args.putString("mobile", mobile);
		args.putString("smsText", getString(R.string.phone_code_request_format));
		UICalls.sendSmsVerifyForReg(context, new SmsCodeCallback(this), args);
		codeRequested = true;
	}

}
