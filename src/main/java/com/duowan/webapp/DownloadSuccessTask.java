package com.duowan.webapp;

import android.view.View;

/**
 * A download finished: tells the user and marks the personal centre.
 */
class DownloadSuccessTask extends DownloadDoneNotice {

	private final MainFragmentTabActivity activity;

	DownloadSuccessTask(MainFragmentTabActivity activity, Object data) {
		super(activity, data);
		this.activity = activity;
	}

	@Override
	protected View pushIcon() {
		return activity.userPushIcon;
	}
}
