package com.duowan.webapp.ui;

import android.os.Bundle;

import com.duowan.webapp.logic.AccountApi;
import com.duowan.webapp.util.ToastUtils;
import com.yy.udbsdk.UIListener;

/** The account registration's answer: done signs in with the new account; otherwise a new picture code is shown. */
class PicRegisterCallback implements UIListener {
	private final Register2WayActivity activity;
	private final String account;
	private final String password;

	PicRegisterCallback(Register2WayActivity activity, String account, String password) {
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	@Override
	public void onDone(Bundle result) {
		AccountApi.buildLoginParams(account, password);
		activity.autoLogin();
	}

	@Override
	public void onCancel() {
		activity.setAccountButtonsEnabled(true);
	}

	@Override
	public void onError(Exception e) {
		ToastUtils.show("注册失败");
		activity.loadPicCode();
	}
}
