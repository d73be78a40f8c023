package com.duowan.webapp.ui;

import android.os.Bundle;

import com.duowan.webapp.util.ToastUtils;
import com.yy.udbsdk.UIListener;

/** The answer to the password change: done closes the screen; otherwise the form is usable again. */
class ModifyPasswordCallback implements UIListener {
	private final PasswordGetbackActivity activity;

	ModifyPasswordCallback(PasswordGetbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDone(Bundle result) {
		PasswordGetbackActivity.hideLoading(activity);
		ToastUtils.show("密码修改成功");
		activity.finish();
	}

	@Override
	public void onCancel() {
		PasswordGetbackActivity.hideLoading(activity);
		activity.getCodeButton.setClickable(true);
	}

	@Override
	public void onError(Exception e) {
		onCancel();
		ToastUtils.show("密码修改失败");
	}
}
