/*
 * Reports the outcome of the registration code request by toast only. It keeps no reference to the
 * activity and leaves the form as it is.
 */
package com.duowan.webapp.ui;

import android.os.Bundle;

import com.duowan.webapp.util.ToastUtils;
import com.yy.udbsdk.UIListener;

/** The answer to the registration code request. */
class SmsCodeCallback implements UIListener {
	SmsCodeCallback(Register2WayActivity activity) {
	}

	@Override
	public void onDone(Bundle result) {
		ToastUtils.show("验证码已发送");
	}

	/**
	 * Cancelling shows nothing and re-enables nothing.
	 */
	@Override
	public void onCancel() {
	}

	@Override
	public void onError(Exception e) {
		ToastUtils.show("获取验证码失败");
	}
}
