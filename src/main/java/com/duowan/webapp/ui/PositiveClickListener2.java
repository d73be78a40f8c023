package com.duowan.webapp.ui;

import android.app.Activity;
import android.view.View;

/** "Continue" in the continue-offline dialog: the unfinished run goes on. */
class PositiveClickListener2 implements View.OnClickListener {
	private final Activity activity;

	PositiveClickListener2(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendBroadcast(new android.content.Intent("com.duowan.webapp.offline_continue"));
		activity.finish();
	}
}
