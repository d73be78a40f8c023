package com.duowan.webapp.ui.fragment;

import android.content.DialogInterface;

import com.duowan.webapp.logic.model.DownloadTask;

/** "Continue" on resuming a video over the mobile network: the download goes on. */
class ResumeConfirmListener implements DialogInterface.OnClickListener {
	private final OfflineVideoFragment fragment;
	private final DownloadTask task;

	ResumeConfirmListener(OfflineVideoFragment fragment, DownloadTask task) {
		this.fragment = fragment;
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.controller.resume();
		fragment.adapter.notifyDataSetChanged();
	}
}
