package com.duowan.webapp.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.webapp.R;

/** Shows the measured cache size (what 1, obj the size in MB as text) on the personal center. */
class PersonalCenterHandler extends Handler {
	private final PersonalCenterActivity activity;

	PersonalCenterHandler(PersonalCenterActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.totalTempText.setText(activity.getString(R.string.total_x_mb, msg.obj));
		}
	}
}
