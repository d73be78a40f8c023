package com.duowan.webapp.ui;

import android.os.Bundle;

import com.duowan.webapp.logic.AccountApi;
import com.duowan.webapp.util.ToastUtils;
import com.yy.udbsdk.UIListener;

/** The phone registration's answer: done signs in with the passport it names; otherwise the form is usable again. */
class SmsRegisterCallback implements UIListener {
	private final Register2WayActivity activity;
	private final String password;

	SmsRegisterCallback(Register2WayActivity activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public void onDone(Bundle result) {
		AccountApi.buildLoginParams(result.getString("passport"), password);
		activity.autoLogin();
	}

	@Override
	public void onCancel() {
		activity.setPhoneButtonsEnabled(true);
	}

	@Override
	public void onError(Exception e) {
		onCancel();
		ToastUtils.show("注册失败");
	}
}
