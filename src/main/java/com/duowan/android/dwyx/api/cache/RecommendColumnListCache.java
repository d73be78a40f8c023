/*
 * Keeps one ColumnResponse as JSON in the file recommend_column_list_data under the cache root,
 * through a single shared instance that all callers use.
 */
package com.duowan.android.dwyx.api.cache;

import com.duowan.android.dwyx.model.ColumnResponse;
import com.duowan.android.dwyx.prefs.StoragePaths;

import java.io.File;

public class RecommendColumnListCache extends DiskCache<ColumnResponse> {
	private String fileName = "recommend_column_list_data";
	/**
	 * Double-checked locking; volatile makes the finished instance visible to all threads that
	 * call getInstance.
	 */
	private static volatile RecommendColumnListCache instance;
	
	private RecommendColumnListCache() {}
	
	public static RecommendColumnListCache getInstance() {
		if (null == instance) {
			synchronized(RecommendColumnListCache.class) {
				if (null == instance) {
					instance = new RecommendColumnListCache();
				}
			}
		}
		return instance;
	}

	@Override
	protected Class<ColumnResponse> getType() {
		return ColumnResponse.class;
	}

	@Override
	public File getFile() {
		return new File(StoragePaths.getCacheRoot() + fileName);
	}
}
