/*
 * Holds one process-wide instance, created by init, that hands out RequestManager's shared file
 * downloader under three names and keeps the list of download tasks.
 */
package com.duowan.webapp.logic;

import com.duowan.mobile.netroid.toolbox.FileDownloader;
import com.duowan.webapp.logic.model.DownloadTask;
import com.duowan.webapp.logic.network.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide download manager (RequestManager's file downloader) and the list of download tasks
 * the download screens show.
 */
public final class AppComponents {

	/**
	 * Null until init runs; each init call replaces it, along with an empty task list.
	 */
	private static AppComponents instance;

	private final List<DownloadTask> downloadTasks = new ArrayList<DownloadTask>();

	private AppComponents() {
	}

	public static void init() {
		instance = new AppComponents();
	}

	public static AppComponents getInstance() {
		return instance;
	}

	public FileDownloader getFileDownloader() {
		return RequestManager.getFileDownloader();
	}

	public FileDownloader getDownloadManager() {
		return getFileDownloader();
	}

	public FileDownloader getDownloader() {
		return getFileDownloader();
	}

	public List<DownloadTask> getDownloadTasks() {
		// Returns the live list, so additions made through addDownloadTask show to every holder.
		return downloadTasks;
	}

	public void addDownloadTask(DownloadTask task) {
		downloadTasks.add(task);
	}
}
