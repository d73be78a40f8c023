/*
 * Empties the app's external Downloads and Movies folders, removes every offline data and video
 * row, and then shows the recomputed cache total.
 */
package com.duowan.webapp.ui;

import android.content.DialogInterface;
import android.os.Environment;

import com.duowan.webapp.R;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.util.FileUtils;

import java.io.File;

/** "Sure" in the offline clean-cache dialog: deletes the offline packages and videos and their rows. */
class CleanCacheConfirmListener implements DialogInterface.OnClickListener {
	private final OfflineDownloadSettingActivity activity;

	CleanCacheConfirmListener(OfflineDownloadSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		for (String type : new String[] { Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_MOVIES }) {
			File dir = activity.getExternalFilesDir(type);
			// getExternalFilesDir returns null when external storage is unavailable; that folder
			// is then skipped.
			if (dir != null) {
				FileUtils.deleteDirContents(dir);
			}
		}
		// A null selection deletes all rows, so no record is left pointing at deleted files.
		activity.resolver.delete(DbContract.OFFLINE_DATA_URI, null, null);
		activity.resolver.delete(DbContract.OFFLINE_VIDEO_URI, null, null);
		// The total is measured after the deletion, so the text shows what remains.
		activity.totalTempText.setText(String.format(activity.getString(R.string.total_x_mb),
				activity.getCacheSizeMb() + "M"));
	}
}
