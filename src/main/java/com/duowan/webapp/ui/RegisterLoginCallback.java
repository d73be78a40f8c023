/*
 * Receives the result of the sign-in that Register2WayActivity starts after creating an account.
 * Success reports RESULT_OK and closes the screen; failure shows the message and makes a form
 * usable again.
 */
package com.duowan.webapp.ui;

import android.app.Activity;

import com.duowan.webapp.logic.AccountApi;
import com.duowan.webapp.util.ToastUtils;

/** The sign-in after registering: success returns RESULT_OK to the caller. */
class RegisterLoginCallback implements AccountApi.Callback {
	private final Register2WayActivity activity;

	RegisterLoginCallback(Register2WayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		ToastUtils.show("注册成功");
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onFailure(String message) {
		ToastUtils.show(message);
		// The static registerMode decides which form comes back. With 0 the phone form's buttons
		// are re-enabled; with any other value the account form's are.
		if (Register2WayActivity.registerMode == 0) {
			activity.setPhoneButtonsEnabled(true);
		} else {
			activity.setAccountButtonsEnabled(true);
		}
	}
}
