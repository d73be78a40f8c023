/*
 * Keeps one RecommendNewsData as JSON in today_news_data under the cache root, through a single
 * shared instance.
 */
package com.duowan.android.dwyx.api.cache;

import com.duowan.android.dwyx.api.data.RecommendNewsData;
import com.duowan.android.dwyx.prefs.StoragePaths;

import java.io.File;

public class TodayNewsCache extends DiskCache<RecommendNewsData> {
	private String fileName = "today_news_data";
	/**
	 * Double-checked locking; volatile makes the finished instance visible to all threads that
	 * call getInstance.
	 */
	private static volatile TodayNewsCache instance;
	
	private TodayNewsCache() {}
	
	public static TodayNewsCache getInstance() {
		if (null == instance) {
			synchronized(TodayNewsCache.class) {
				if (null == instance) {
					instance = new TodayNewsCache();
				}
			}
		}
		return instance;
	}

	@Override
	protected Class<RecommendNewsData> getType() {
		return RecommendNewsData.class;
	}

	@Override
	public File getFile() {
		return new File(StoragePaths.getCacheRoot() + fileName);
	}
}
