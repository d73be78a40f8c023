package com.duowan.webapp;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

/**
 * A download finished: tells the user and marks the personal centre on the screen's push icon.
 */
public abstract class DownloadDoneNotice implements Runnable {

	private final Activity activity;
	private final Object data;

	protected DownloadDoneNotice(Activity activity, Object data) {
		this.activity = activity;
		this.data = data;
	}

	/** The screen's mark on the personal centre. */
	protected abstract View pushIcon();

	@Override
	public void run() {
		String text = activity.getString(R.string.download_success);
		Toast.makeText(activity, data == null ? text : text + " " + data, Toast.LENGTH_SHORT).show();
		pushIcon().setVisibility(View.VISIBLE);
	}
}
