/*
 * Opens the offline settings screen from the explanation dialog, using the activity as the
 * context.
 */
package com.duowan.webapp.ui;

import android.content.DialogInterface;
import android.content.Intent;

/** "Setting" in the offline explanation dialog: opens the offline settings. */
class DownloadSettingListener implements DialogInterface.OnClickListener {
	private final OfflineDownloadActivity activity;

	DownloadSettingListener(OfflineDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity, OfflineDownloadSettingActivity.class));
	}
}
