package com.duowan.webapp.ui;

import android.content.ContentValues;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.DownloadTask;

/** A video downloaded from its detail page: its progress is shown, and its row is marked done (status 3) once stored. */
class DownloadCallback extends Listener<Void> {

	private final VideoDetailActivity activity;
	private final DownloadTask task;

	DownloadCallback(VideoDetailActivity activity, DownloadTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onProgressChange(long fileSize, long downloadedSize) {
		task.onProgressChange(fileSize, downloadedSize);
	}

	@Override
	public void onSuccess(Void response) {
		ContentValues values = new ContentValues();
		values.put("status", 3);
		values.put("fileSize", task.fileSize);
		activity.getContentResolver().update(DbContract.DOWNLOAD_URI, values, "url=?", new String[] {task.url});
	}
}
