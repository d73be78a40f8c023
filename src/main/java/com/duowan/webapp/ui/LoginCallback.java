package com.duowan.webapp.ui;

import android.app.Activity;

import com.duowan.webapp.logic.AccountApi;
import com.duowan.webapp.util.ToastUtils;

/** The login's outcome: success returns RESULT_OK to the caller; failure shows why and frees the form. */
class LoginCallback implements AccountApi.Callback {
	private final UserLoginActivity activity;

	LoginCallback(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		ToastUtils.show("登录成功");
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onFailure(String message) {
		activity.setViewsEnabled(true);
		ToastUtils.show(message);
	}
}
