package com.duowan.webapp.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.webapp.util.ToastUtils;

/** The save threads' outcome on the profile screen: what 1 saved (the profile is shown again), what 0 failed. */
class ProfileHandler extends Handler {
	private final PersonalProfileActivity activity;

	ProfileHandler(PersonalProfileActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			ToastUtils.show("保存成功");
			activity.refreshProfile();
		} else {
			ToastUtils.show(msg.obj == null ? "保存失败" : String.valueOf(msg.obj));
		}
	}
}
