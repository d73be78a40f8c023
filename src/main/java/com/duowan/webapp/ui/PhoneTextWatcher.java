package com.duowan.webapp.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.util.DisplayUtils;

/**
 * Phone field watcher: the get-code button turns blue and usable once the field holds a valid
 * number. On the password reset form it also records the number for the change button.
 */
class PhoneTextWatcher implements TextWatcher {
	private PasswordGetbackActivity getback;
	private Register2WayActivity register;

	PhoneTextWatcher(PasswordGetbackActivity getback) {
		this.getback = getback;
	}

	PhoneTextWatcher(Register2WayActivity register) {
		this.register = register;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean valid = DisplayUtils.isValidPhone(s.toString().trim());
		TextView button;
		if (getback != null) {
			getback.hasPhone = valid;
			PasswordGetbackActivity.updateChangeButton(getback);
			button = getback.getCodeButton;
		} else {
			button = register.phoneGetCodeButton;
		}
		button.setBackgroundResource(valid ? R.drawable.btn_blue_dack : R.drawable.botton_gray_pressed);
		button.setClickable(valid);
		button.setFocusable(valid);
	}
}
