package com.duowan.webapp.ui;

import android.content.ContentValues;

import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.DownloadTask;
import com.duowan.webapp.logic.service.DoneDownloadListener;

/** A video downloaded from its detail page: its progress is shown, and its row is marked done (status 3) once stored. */
class DownloadCallback extends DoneDownloadListener {

	private final VideoDetailActivity activity;

	DownloadCallback(VideoDetailActivity activity, DownloadTask task) {
		super(task);
		this.activity = activity;
	}

	@Override
	protected void markDone(ContentValues values) {
		activity.getContentResolver().update(DbContract.DOWNLOAD_URI, values, "url=?", new String[] {task.url});
	}
}
