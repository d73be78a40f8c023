package com.duowan.webapp;

import android.view.View;
import android.widget.Toast;

/**
 * A download finished: tells the user and marks the personal centre.
 */
class DownloadSuccessTask implements Runnable {

	private final MainFragmentTabActivity activity;
	private final Object data;

	DownloadSuccessTask(MainFragmentTabActivity activity, Object data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void run() {
		String text = activity.getString(R.string.download_success);
		Toast.makeText(activity, data == null ? text : text + " " + data, Toast.LENGTH_SHORT).show();
		activity.userPushIcon.setVisibility(View.VISIBLE);
	}
}
