/*
 * Tracks one offline video for the shared offline run. The base class reports progress and builds
 * the done values. This class stores those values on the video's row and releases the video's
 * place in the run's pending count.
 */
package com.duowan.webapp.logic.service;

import android.content.ContentValues;

import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventType;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.DownloadTask;
import com.duowan.webapp.logic.model.OfflineVideo;

/**
 * One offline video: its progress is shown, and its row is marked done (status 3) once stored.
 */
class VideoDownloadListener extends DoneDownloadListener {

	private final OfflineDownloadService service;
	private final OfflineVideo video;

	VideoDownloadListener(OfflineDownloadService service, OfflineVideo video, DownloadTask task) {
		super(task);
		this.service = service;
		this.video = video;
	}

	@Override
	protected void markDone(ContentValues values) {
		// The row is matched by the video's vu, and the event lets open screens refresh.
		service.contentResolver.update(DbContract.OFFLINE_VIDEO_URI, values, "vu=?", new String[] {video.getVu()});
		EventBus.post(EventType.OFFLINE_VIDEO_DOWNLOAD, null);
	}

	@Override
	public void onFinish() {
		// Videos count against the same pending total as the packages, so the run ends only after
		// its last video.
		OfflineDataDownloadListener.taskDone(service);
	}
}
