/*
 * Queries the collection content URI, counts the rows and writes that number into the personal
 * center's collection count view.
 */
package com.duowan.webapp.ui;

import android.database.Cursor;

import com.duowan.webapp.common.db.DbContract;

/** Shows how many articles are collected. */
class PersonalCenterRefreshTask implements Runnable {
	private final PersonalCenterActivity activity;

	PersonalCenterRefreshTask(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Cursor cursor = activity.getContentResolver().query(DbContract.COLLECTION_URI, null, null, null, null);
		int count = 0;
		// A null cursor, which a query returns when no provider answers, is shown as 0. The cursor
		// is closed right away because only its row count is used.
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		// This writes to a view, so the task has to run on the main thread.
		activity.collectionCountText.setText(String.valueOf(count));
	}
}
