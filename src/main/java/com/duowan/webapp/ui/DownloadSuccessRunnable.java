package com.duowan.webapp.ui;

import android.view.View;

import com.duowan.webapp.DownloadDoneNotice;

/**
 * A download finished: tells the user and marks the personal centre.
 */
class DownloadSuccessRunnable extends DownloadDoneNotice {

	private final PrefectureTabActivity activity;

	DownloadSuccessRunnable(PrefectureTabActivity activity, Object data) {
		super(activity, data);
		this.activity = activity;
	}

	@Override
	protected View pushIcon() {
		return activity.userPushImage;
	}
}
