/*
 * Deletes the finished downloads at the given positions of the fragment's downloadTasks. For each
 * one, its row matched by url in the download table and its stored file are removed, then the task
 * leaves the list, and finally edit mode ends.
 */
package com.duowan.webapp.ui.fragment;

import android.content.DialogInterface;

import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** "Sure" on deleting finished downloads: each selected video's row and file are removed. */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private final FileDownloaderFragment fragment;
	private final List<Integer> items;

	DeleteConfirmListener(FileDownloaderFragment fragment, List<Integer> items) {
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Tasks are looked up by index first and removed by object afterwards, because removing
		// while indexing would shift later positions.
		List<DownloadTask> tasks = new ArrayList<DownloadTask>();
		for (int index : items) {
			tasks.add(fragment.downloadTasks.get(index));
		}
		for (DownloadTask task : tasks) {
			fragment.contentResolver.delete(DbContract.DOWNLOAD_URI, "url=?", new String[] { task.url });
			new File(task.storeFileName).delete();
			fragment.downloadTasks.remove(task);
		}
		fragment.exitEditMode();
	}
}
