package com.duowan.webapp.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** Records whether a code is entered on the password reset form and updates the change button. */
class CodeTextWatcher implements TextWatcher {
	private final PasswordGetbackActivity activity;

	CodeTextWatcher(PasswordGetbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.hasCode = s.toString().trim().length() > 0;
		PasswordGetbackActivity.updateChangeButton(activity);
	}
}
