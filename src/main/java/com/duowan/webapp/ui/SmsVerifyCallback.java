package com.duowan.webapp.ui;

import android.os.Bundle;

import com.duowan.webapp.util.ToastUtils;
import com.yy.udbsdk.UIListener;

/** The answer to the reset code request: the code is on its way, or why not; the form is usable again. */
class SmsVerifyCallback implements UIListener {
	private final PasswordGetbackActivity activity;

	SmsVerifyCallback(PasswordGetbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDone(Bundle result) {
		PasswordGetbackActivity.hideLoading(activity);
		PasswordGetbackActivity.updateChangeButton(activity);
		ToastUtils.show("验证码已发送");
	}

	@Override
	public void onCancel() {
		PasswordGetbackActivity.hideLoading(activity);
		PasswordGetbackActivity.updateChangeButton(activity);
	}

	@Override
	public void onError(Exception e) {
		onCancel();
		ToastUtils.show("获取验证码失败");
	}
}
