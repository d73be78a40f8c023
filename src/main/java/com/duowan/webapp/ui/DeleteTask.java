package com.duowan.webapp.ui;

import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.News;

/**
 * Deletes the selected articles from the favourites, leaves edit mode and reloads the list.
 */
class DeleteTask implements Runnable {

	private final CollectionActivity activity;

	DeleteTask(CollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		for (News news : activity.adapter.getSelected()) {
			activity.getContentResolver().delete(DbContract.COLLECTION_URI, "articleId = ?", new String[] {news.getId()});
		}
		activity.setEditMode(false);
		activity.refreshList();
	}
}
