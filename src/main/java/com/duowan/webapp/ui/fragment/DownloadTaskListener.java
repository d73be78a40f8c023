package com.duowan.webapp.ui.fragment;

import android.content.ContentValues;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventType;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.DownloadTask;

/** A restored download: shows its progress; once stored, its row is done (status 3), it leaves the list and the done tab refreshes. */
class DownloadTaskListener extends Listener<Void> {
	private final FileDownloadingFragment fragment;
	private final DownloadTask task;

	DownloadTaskListener(FileDownloadingFragment fragment, DownloadTask task) {
		this.fragment = fragment;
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
		fragment.contentResolver.update(DbContract.DOWNLOAD_URI, values, "url=?", new String[] { task.url });
		fragment.downloadTasks.remove(task);
		EventBus.post(EventType.DOWNLOADER, null);
	}
}
