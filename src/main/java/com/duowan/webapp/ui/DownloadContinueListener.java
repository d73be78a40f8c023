package com.duowan.webapp.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.duowan.webapp.R;

/** "Continue" on updating the offline content over the mobile network: the run starts. */
class DownloadContinueListener implements DialogInterface.OnClickListener {
	private final OfflineDownloadActivity activity;

	DownloadContinueListener(OfflineDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.rightText.setText(R.string.cancel);
		activity.sendBroadcast(new Intent("com.duowan.webapp.offline_start"));
	}
}
