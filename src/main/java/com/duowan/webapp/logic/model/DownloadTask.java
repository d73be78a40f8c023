/*
 * Tracks one file download: its display name, target file name, source URL and a preview image
 * URL, plus the netroid controller and the byte counts. Progress updates change the counters and
 * announce the change on the app's EventBus.
 */
package com.duowan.webapp.logic.model;

import com.duowan.mobile.netroid.toolbox.FileDownloader.DownloadController;
import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventType;

public class DownloadTask
{

	public String name;

	public String storeFileName;

	public String url;
	
	public String videoImageUrl;

	public DownloadController controller;

	public long fileSize;

	public long downloadedSize;

	public DownloadTask(String name, String storeFileName, String url, String videoImageUrl)
	{
		this.name = name;
		this.storeFileName = storeFileName;
		this.url = url;
		this.videoImageUrl = videoImageUrl;
	}

	/**
	 * Both sizes are stored before the event is posted. The event carries a null payload, so
	 * listeners must read fileSize and downloadedSize from the task itself.
	 */
	public void onProgressChange(long fileSize, long downloadedSize)
	{
		this.fileSize = fileSize;
		this.downloadedSize = downloadedSize;
		EventBus.post(EventType.DOWNLOADING, null);
	}

}
