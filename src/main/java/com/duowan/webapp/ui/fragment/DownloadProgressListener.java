package com.duowan.webapp.ui.fragment;

import android.content.ContentValues;

import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventType;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.DownloadTask;
import com.duowan.webapp.logic.service.DoneDownloadListener;

/** A video started from the offline videos tab: shows its progress; once stored, its row is done (status 3). */
class DownloadProgressListener extends DoneDownloadListener {
	private final OfflineVideoFragment fragment;

	DownloadProgressListener(OfflineVideoFragment fragment, DownloadTask task) {
		super(task);
		this.fragment = fragment;
	}

	@Override
	protected void markDone(ContentValues values) {
		fragment.contentResolver.update(DbContract.downloadUri, values, "url=?", new String[] { task.url });
		EventBus.post(EventType.DOWNLOADER, null);
	}
}
