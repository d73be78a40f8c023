package com.duowan.webapp.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.webapp.R;

/** One tick of the re-send countdown: counts down and shows the seconds left; at 0 the button can re-send. */
class CountdownHandler extends Handler {
	private final Register2WayActivity activity;

	CountdownHandler(Register2WayActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.countdownSeconds > 0) {
			activity.countdownSeconds--;
		}
		if (activity.countdownSeconds > 0) {
			activity.regetCodeButton.setText(activity.getString(R.string.after_x_second_reget, activity.countdownSeconds));
		} else {
			activity.regetCodeButton.setText(R.string.get_code);
			activity.regetCodeButton.setSelected(false);
		}
	}
}
