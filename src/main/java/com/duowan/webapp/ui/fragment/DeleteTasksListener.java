/*
 * Deletes the running downloads at the given positions of the fragment's downloadTasks. A task
 * that has a controller is discarded first, then its row matched by url and its stored file are
 * removed and it leaves the list, and finally edit mode ends.
 */
package com.duowan.webapp.ui.fragment;

import android.content.DialogInterface;

import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** "Sure" on deleting running downloads: each selected task is stopped, its row and file removed. */
class DeleteTasksListener implements DialogInterface.OnClickListener {
	private final FileDownloadingFragment fragment;
	private final List<Integer> indexes;

	DeleteTasksListener(FileDownloadingFragment fragment, List<Integer> indexes) {
		this.fragment = fragment;
		this.indexes = indexes;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// All tasks are collected before any is removed so each index still names its own task;
		// with indexes 0 and 1, removing index 0 first would make 1 point at the old third task.
		List<DownloadTask> tasks = new ArrayList<DownloadTask>();
		for (int index : indexes) {
			tasks.add(fragment.downloadTasks.get(index));
		}
		for (DownloadTask task : tasks) {
			if (task.controller != null) {
				task.controller.discard();
			}
			fragment.contentResolver.delete(DbContract.DOWNLOAD_URI, "url=?", new String[] { task.url });
			new File(task.storeFileName).delete();
			fragment.downloadTasks.remove(task);
		}
		fragment.exitEditMode();
	}
}
