package com.duowan.webapp.ui;

import android.view.MotionEvent;
import android.view.View;

/** Touching the password field shows the clear icon when the field holds text. */
class PasswordTouchListener implements View.OnTouchListener {
	private final UserLoginActivity activity;

	PasswordTouchListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.passwordEditText.length() > 0) {
			activity.cleanImageView.setVisibility(View.VISIBLE);
			activity.cleanImageView.setClickable(true);
		}
		return false;
	}
}
