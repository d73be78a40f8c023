package com.duowan.webapp.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.duowan.webapp.MainFragmentTabActivity;

/**
 * Ends the splash (message 1): opens the main tabs and closes the welcome screen.
 */
class WelcomeHandler extends Handler {

	private final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && !activity.isFinishing()) {
			activity.startActivity(new Intent(activity, MainFragmentTabActivity.class));
			activity.finish();
		}
	}
}
