package com.duowan.webapp.logic.service;

import android.content.ContentValues;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventType;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.DownloadTask;
import com.duowan.webapp.logic.model.OfflineVideo;

/**
 * One offline video: its progress is shown, and its row is marked done (status 3) once stored.
 */
class VideoDownloadListener extends Listener<Void> {

	private final OfflineDownloadService service;
	private final OfflineVideo video;
	private final DownloadTask task;

	VideoDownloadListener(OfflineDownloadService service, OfflineVideo video, DownloadTask task) {
		this.service = service;
		this.video = video;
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
		service.contentResolver.update(DbContract.OFFLINE_VIDEO_URI, values, "vu=?", new String[] {video.getVu()});
		EventBus.post(EventType.OFFLINE_VIDEO_DOWNLOAD, null);
	}

	@Override
	public void onFinish() {
		OfflineDataDownloadListener.taskDone(service);
	}
}
