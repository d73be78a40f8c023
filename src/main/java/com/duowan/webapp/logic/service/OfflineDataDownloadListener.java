/*
 * Carries one channel package from download to use, and keeps the offline run's shared pending
 * count. Progress updates the task and is posted as an event. On success the zip is unpacked under
 * the service's download folder, the package is marked complete, and its videos or news images are
 * requested. taskDone is also called by the video listeners, and it ends the run once nothing is
 * left.
 */
package com.duowan.webapp.logic.service;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventType;
import com.duowan.webapp.logic.model.DownloadTask;
import com.duowan.webapp.logic.model.OfflineData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * One channel package (a zip): its progress is shown; once downloaded it is unpacked into
 * channel_&lt;id&gt;/, recorded as done, and its pictures (headlines) or videos are fetched.
 */
class OfflineDataDownloadListener extends Listener<Void> {

	private final OfflineDownloadService service;
	private final DownloadTask task;
	private final OfflineData data;
	private final String filePath;

	OfflineDataDownloadListener(OfflineDownloadService service, DownloadTask task, OfflineData data, String filePath) {
		this.service = service;
		this.task = task;
		this.data = data;
		this.filePath = filePath;
	}

	@Override
	public void onProgressChange(long fileSize, long downloadedSize) {
		task.onProgressChange(fileSize, downloadedSize);
		EventBus.post(EventType.OFFLINE_DOWNLOAD, task);
	}

	@Override
	public void onSuccess(Void response) {
		// Each channel unpacks into its own folder, so packages never share files.
		File channelDir = new File(service.downloadDir, "channel_" + data.getChannelId());
		try {
			unzip(new File(filePath), channelDir);
		} catch (IOException e) {
			// A failed unzip returns before the package is marked complete, so no unzip-success
			// event is posted and no pictures or videos are requested.
			return;
		}
		OfflineDownloadService.markDownloadComplete(service, data);
		EventBus.post(EventType.OFFLINE_UPZIP_SUCCESS, data);
		// Only channel type 2 goes to the video path; every other type preloads the images of its
		// newslist.json.
		if (data.getChannelType() == 2) {
			OfflineDownloadService.downloadOfflineVideos(service, channelDir, data.getChannelId());
		} else {
			OfflineDownloadService.preloadNewsImages(service, service.loadNewsList(data.getChannelId()));
		}
	}

	@Override
	public void onFinish() {
		taskDone(service);
	}

	/** One package or video less to wait for; the run ends with the last. */
	static void taskDone(OfflineDownloadService service) {
		// Example: with 1 pending and a run active, the count drops to 0 and the finish event is
		// posted once; a count that went below 0 is set back to 0.
		if (--service.pendingCount <= 0 && OfflineDownloadService.downloading) {
			OfflineDownloadService.downloading = false;
			service.pendingCount = 0;
			EventBus.post(EventType.OFFLINE_DOWNLOAD_FINISH, null);
		}
	}

	private static void unzip(File zip, File dir) throws IOException {
		ZipFile file = new ZipFile(zip);
		try {
			// The trailing separator stops a sibling folder with a longer name from passing the
			// prefix test: with root "/d/channel_1/", an entry "../channel_10/a" resolves to
			// "/d/channel_10/a" and is skipped.
			String root = dir.getCanonicalPath() + File.separator;
			for (ZipEntry entry : java.util.Collections.list(file.entries())) {
				File target = new File(dir, entry.getName());
				if (!target.getCanonicalPath().startsWith(root) || entry.isDirectory()) {
					continue;
				}
				// Folders come from the file paths themselves, since directory entries are
				// skipped; existing files are overwritten.
				target.getParentFile().mkdirs();
				InputStream in = file.getInputStream(entry);
				try {
					OutputStream out = new FileOutputStream(target);
					try {
						byte[] buffer = new byte[8192];
						for (int n; (n = in.read(buffer)) > 0;) {
							out.write(buffer, 0, n);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
			}
		} finally {
			file.close();
		}
	}
}
