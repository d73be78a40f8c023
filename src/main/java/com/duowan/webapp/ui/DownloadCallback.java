package com.duowan.webapp.ui;

import android.content.ContentValues;

import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventType;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.AppComponents;
import com.duowan.webapp.logic.model.DownloadTask;
import com.duowan.webapp.logic.service.DoneDownloadListener;

/** A video downloaded from its detail page: its progress is shown; once stored, its row is done (status 3), it leaves the downloading list and the done tab refreshes. */
class DownloadCallback extends DoneDownloadListener {

	private final VideoDetailActivity activity;

	DownloadCallback(VideoDetailActivity activity, DownloadTask task) {
		super(task);
		this.activity = activity;
	}

	@Override
	protected void markDone(ContentValues values) {
		activity.getContentResolver().update(DbContract.DOWNLOAD_URI, values, "url=?", new String[] {task.url});
		AppComponents.getInstance().getDownloadTasks().remove(task);
		EventBus.post(EventType.DOWNLOADER, null);
	}
}
