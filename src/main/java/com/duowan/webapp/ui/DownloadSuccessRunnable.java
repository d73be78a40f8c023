package com.duowan.webapp.ui;

import android.view.View;
import android.widget.Toast;

import com.duowan.webapp.R;

/**
 * A download finished: tells the user and marks the personal centre.
 */
class DownloadSuccessRunnable implements Runnable {

	private final PrefectureTabActivity activity;
	private final Object data;

	DownloadSuccessRunnable(PrefectureTabActivity activity, Object data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void run() {
		String text = activity.getString(R.string.download_success);
		Toast.makeText(activity, data == null ? text : text + " " + data, Toast.LENGTH_SHORT).show();
		activity.userPushImage.setVisibility(View.VISIBLE);
	}
}
