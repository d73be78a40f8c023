/*
 * Queries every cached headline's JSON from the news table and turns each into a News object.
 * collectNewNews then gathers into more the ones compared against the fragment's current list, and
 * at most PAGE_SIZE of them go to newsHandler as message 0.
 */
package com.duowan.webapp.ui.fragment;

import android.database.Cursor;

import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.News;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Reads the next headlines from the news table, newest first, skipping those already shown, and
 * hands them to the fragment's handler.
 */
class HeadlineLoadMoreTask implements Runnable {
	/**
	 * The most headlines sent per load; with 40 gathered, only the first 15 are sent.
	 */
	private static final int PAGE_SIZE = 15;
	private final NewsTemplateFragment fragment;

	HeadlineLoadMoreTask(NewsTemplateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ArrayList<News> cached = new ArrayList<News>();
		Cursor cursor = fragment.contentResolver.query(DbContract.NEWS_URI, new String[]{"content"}, null, null, "_id DESC");
		Gson gson = new Gson();
		while (cursor.moveToNext()) {
			cached.add(gson.fromJson(cursor.getString(0), News.class));
		}
		cursor.close();
		ArrayList<News> more = new ArrayList<News>();
		// The shown list is passed as a copy, not as newsList's own list.
		NewsTemplateFragment.collectNewNews(cached, new ArrayList<News>(fragment.newsList.getList()), more);
		// subList is copied into its own list so the message does not carry a view backed by more.
		ArrayList<News> page = new ArrayList<News>(more.subList(0, Math.min(PAGE_SIZE, more.size())));
		fragment.newsHandler.obtainMessage(0, page).sendToTarget();
	}
}
