/*
 * Builds the offline headline list from each offline row with status 3 and channelType 1. For each
 * row it reads channel_<channelId>/newslist.json under the app's external downloads folder and
 * parses it into News items tagged with that channelId. It then posts a runnable to the fragment's
 * handler that replaces newsList and refreshes the adapter.
 */
package com.duowan.webapp.ui.fragment;

import android.database.Cursor;
import android.os.Environment;

import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.News;
import com.duowan.webapp.util.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Reads the downloaded headline channels' news lists (newslist.json of each finished package), then shows them. */
class LoadOfflineNewsTask implements Runnable {
	private final OffineHeadLineFragment fragment;

	LoadOfflineNewsTask(OffineHeadLineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		final ArrayList<News> loaded = new ArrayList<News>();
		File dir = fragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		Cursor c = fragment.contentResolver.query(DbContract.OFFLINE_NEWS_URI, null, "status=3 and channelType=1", null, null);
		while (c.moveToNext()) {
			String channelId = c.getString(c.getColumnIndex("channelId"));
			String json = FileUtils.readFile(new File(dir, "channel_" + channelId + "/newslist.json"));
			// A null json, or a file that parses to null, adds nothing for that channel, and the
			// other channels still load.
			List<News> list = json == null ? null : new Gson().<List<News>>fromJson(json, new TypeToken<List<News>>() {
			}.getType());
			if (list != null) {
				for (News news : list) {
					news.setChannelId(channelId);
					loaded.add(news);
				}
			}
		}
		c.close();
		// newsList is only swapped inside the runnable posted to the handler, not in this run.
		fragment.handler.post(new Runnable() {
			@Override
			public void run() {
				fragment.newsList.clear();
				fragment.newsList.addAll(loaded);
				fragment.newsAdapter.notifyDataSetChanged();
			}
		});
	}
}
