package com.duowan.webapp.ui.fragment;

import android.content.ContentValues;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventType;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.DownloadTask;

/** A video started from the offline videos tab: shows its progress; once stored, its row is done (status 3). */
class DownloadProgressListener extends Listener<Void> {
	private final OfflineVideoFragment fragment;
	private final DownloadTask task;

	DownloadProgressListener(OfflineVideoFragment fragment, DownloadTask task) {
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
		fragment.contentResolver.update(DbContract.downloadUri, values, "url=?", new String[] { task.url });
		EventBus.post(EventType.DOWNLOADER, null);
	}
}
