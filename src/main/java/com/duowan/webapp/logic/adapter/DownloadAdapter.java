package com.duowan.webapp.logic.adapter;

import android.content.Context;

import com.duowan.webapp.logic.model.DownloadTask;

import java.util.List;

/** Tiles of finished downloads: the download task tiles, whose selection is read as selected items. */
public class DownloadAdapter extends DownloadTaskAdapter {

	public DownloadAdapter(Context context, List<DownloadTask> tasks) {
		super(context, tasks);
	}

	public List<Integer> getSelectedItems() {
		return getSelectedIndexes();
	}
}
