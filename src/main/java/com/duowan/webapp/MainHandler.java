package com.duowan.webapp;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 ends the two-second window in which a second back press exits.
 */
class MainHandler extends Handler {

	MainHandler(MainFragmentTabActivity activity) {
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			MainFragmentTabActivity.exitPending = false;
		}
	}
}
