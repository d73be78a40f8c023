package com.duowan.webapp.ui;

import java.util.TimerTask;

/** Each second sends a tick to the countdown until it reaches 0, then stops. */
class CountdownTimerTask extends TimerTask {
	private final Register2WayActivity activity;

	CountdownTimerTask(Register2WayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.countdownSeconds <= 0) {
			cancel();
		} else {
			activity.countdownHandler.sendEmptyMessage(0);
		}
	}
}
