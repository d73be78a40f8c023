/*
 * Disk cache of NewsData that keeps a separate file for each column id. For example, column 12 is
 * stored as gallery_column_news_data_12.
 */
package com.duowan.android.dwyx.api.cache;

import com.duowan.android.dwyx.api.data.NewsData;
import com.duowan.android.dwyx.prefs.StoragePaths;

import java.io.File;

public class GalleryColumnNewsCache extends DiskCache<NewsData> {
	private String cacheKey;
	
	/**
	 * Public, so each call makes a separate object with its own lock.
	 */
	public GalleryColumnNewsCache(int columnId) {
		cacheKey = String.format("gallery_column_news_data_%1$d", columnId);
	}

	@Override
	protected Class<NewsData> getType() {
		return NewsData.class;
	}

	@Override
	public File getFile() {
		return new File(StoragePaths.getCacheRoot() + cacheKey);
	}
}
