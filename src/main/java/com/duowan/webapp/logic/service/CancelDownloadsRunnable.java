/*
 * Cancels an offline download run: it discards each task's controller, empties the task list, and
 * resets the pending count and the static downloading flag before it posts the finish event.
 */
package com.duowan.webapp.logic.service;

import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventType;
import com.duowan.webapp.logic.model.DownloadTask;

/**
 * Stops the run: every package download of the service is discarded.
 */
class CancelDownloadsRunnable implements Runnable {

	private final OfflineDownloadService service;

	CancelDownloadsRunnable(OfflineDownloadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		for (DownloadTask task : service.downloadTasks) {
			// A task without a controller has nothing to discard and is only cleared below.
			if (task.controller != null) {
				task.controller.discard();
			}
		}
		service.downloadTasks.clear();
		service.pendingCount = 0;
		OfflineDownloadService.downloading = false;
		EventBus.post(EventType.OFFLINE_DOWNLOAD_FINISH, null);
	}
}
