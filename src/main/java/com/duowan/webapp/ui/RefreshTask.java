/*
 * Rebuilds CollectionActivity's shared list from the collection provider. It clears the list,
 * refills it by parsing each row's content column, and then updates the empty view and the adapter
 * to match.
 */
package com.duowan.webapp.ui;

import android.database.Cursor;
import android.view.View;

import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.NewsDetail;
import com.google.gson.Gson;

/**
 * Reads the collected articles (each row's content is the article's JSON) into the list.
 */
class RefreshTask implements Runnable {

	private final CollectionActivity activity;

	RefreshTask(CollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The list is cleared first so that rows from an earlier refresh are not doubled. If the
		// query returns null, the list stays empty and the empty view shows.
		activity.newsList.getList().clear();
		Cursor cursor = activity.getContentResolver().query(DbContract.COLLECTION_URI, null, null, null, null);
		if (cursor != null) {
			Gson gson = new Gson();
			while (cursor.moveToNext()) {
				// A row whose JSON cannot be parsed is logged and skipped, so one bad row does not
				// stop the rest. Null parse results are dropped as well.
				try {
					NewsDetail news = gson.fromJson(cursor.getString(cursor.getColumnIndex("content")), NewsDetail.class);
					if (news != null) {
						activity.newsList.getList().add(news);
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
			cursor.close();
		}
		activity.emptyView.setVisibility(activity.newsList.getList().isEmpty() ? View.VISIBLE : View.GONE);
		// The adapter is told last, once the list holds its final contents.
		activity.adapter.notifyDataSetChanged();
	}
}
