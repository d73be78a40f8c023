package com.duowan.webapp.ui.fragment;

import android.content.ContentValues;

import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventType;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.DownloadTask;
import com.duowan.webapp.logic.service.DoneDownloadListener;

/** A restored download: shows its progress; once stored, its row is done (status 3), it leaves the list and the done tab refreshes. */
class DownloadTaskListener extends DoneDownloadListener {
	private final FileDownloadingFragment fragment;

	DownloadTaskListener(FileDownloadingFragment fragment, DownloadTask task) {
		super(task);
		this.fragment = fragment;
	}

	@Override
	protected void markDone(ContentValues values) {
		fragment.contentResolver.update(DbContract.DOWNLOAD_URI, values, "url=?", new String[] { task.url });
		fragment.downloadTasks.remove(task);
		EventBus.post(EventType.DOWNLOADER, null);
	}
}
