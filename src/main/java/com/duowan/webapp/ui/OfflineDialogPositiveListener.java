package com.duowan.webapp.ui;

import android.app.Activity;
import android.view.View;

/** "Continue" in the network-changed dialog: the stopped offline run goes on over the mobile network. */
class OfflineDialogPositiveListener implements View.OnClickListener {
	private final Activity activity;

	OfflineDialogPositiveListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendBroadcast(new android.content.Intent("com.duowan.webapp.offline_continue"));
		activity.finish();
	}
}
