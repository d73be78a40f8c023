package com.duowan.webapp.logic.service;

import android.content.ContentValues;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.logic.model.DownloadTask;

/** A download's progress is shown on its task; once stored, its row is marked done (status 3) by the screen that started it. */
public abstract class DoneDownloadListener extends Listener<Void> {
	protected final DownloadTask task;

	protected DoneDownloadListener(DownloadTask task) {
		this.task = task;
	}

	/** Writes the done values to the download's row and tells whoever lists it. */
	protected abstract void markDone(ContentValues values);

	@Override
	public void onProgressChange(long fileSize, long downloadedSize) {
		task.onProgressChange(fileSize, downloadedSize);
	}

	@Override
	public void onSuccess(Void response) {
		ContentValues values = new ContentValues();
		values.put("status", 3);
		values.put("fileSize", task.fileSize);
		markDone(values);
	}
}
