/*
 * Receives the stream info for one offline video and starts its download under the given channel;
 * on error it passes the service to taskDone as if the video had finished.
 */
package com.duowan.webapp.logic.service;

import com.duowan.webapp.common.api.LetvVideoApi;
import com.duowan.webapp.logic.model.LetvVideo;
import com.duowan.webapp.logic.model.OfflineVideo;

/**
 * The streams of an offline video: its download starts, or it is given up.
 */
class LetvVideoCallback implements LetvVideoApi.Callback {

	private final OfflineDownloadService service;
	private final OfflineVideo video;
	private final String channelId;

	LetvVideoCallback(OfflineDownloadService service, OfflineVideo video, String channelId) {
		this.service = service;
		this.video = video;
		this.channelId = channelId;
	}

	@Override
	public void onVideo(LetvVideo letvVideo) {
		OfflineDownloadService.startVideoDownload(service, video, letvVideo, channelId);
	}

	@Override
	public void onError(String message) {
		// This path starts no download, so taskDone is called in place of startVideoDownload.
		OfflineDataDownloadListener.taskDone(service);
	}
}
