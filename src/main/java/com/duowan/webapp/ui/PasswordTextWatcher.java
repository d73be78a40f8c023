package com.duowan.webapp.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Password field watcher. On the login form it shows the clear icon while there is text; on the
 * password reset form it records whether a new password is entered and updates the change button.
 */
class PasswordTextWatcher implements TextWatcher {
	private UserLoginActivity login;
	private PasswordGetbackActivity getback;

	PasswordTextWatcher(UserLoginActivity login) {
		this.login = login;
	}

	PasswordTextWatcher(PasswordGetbackActivity getback) {
		this.getback = getback;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean filled = s.length() > 0;
		if (login != null) {
			login.cleanImageView.setVisibility(filled ? View.VISIBLE : View.INVISIBLE);
			login.cleanImageView.setClickable(filled);
		} else {
			getback.hasPassword = filled;
			PasswordGetbackActivity.updateChangeButton(getback);
		}
	}
}
