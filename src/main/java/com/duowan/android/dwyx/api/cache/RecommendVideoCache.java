/*
 * Keeps one RecommendVideoData as JSON in the file recommend_video_data under the cache root,
 * through a single shared instance.
 */
package com.duowan.android.dwyx.api.cache;

import com.duowan.android.dwyx.api.data.RecommendVideoData;
import com.duowan.android.dwyx.prefs.StoragePaths;

import java.io.File;

public class RecommendVideoCache extends DiskCache<RecommendVideoData> {
	private String fileName = "recommend_video_data";
	/**
	 * Double-checked locking; volatile makes the finished instance visible to all threads that
	 * call getInstance.
	 */
	private static volatile RecommendVideoCache instance;
	
	private RecommendVideoCache() {}
	
	public static RecommendVideoCache getInstance() {
		if (null == instance) {
			synchronized(RecommendVideoCache.class) {
				if (null == instance) {
					instance = new RecommendVideoCache();
				}
			}
		}
		return instance;
	}

	@Override
	protected Class<RecommendVideoData> getType() {
		return RecommendVideoData.class;
	}

	@Override
	public File getFile() {
		return new File(StoragePaths.getCacheRoot() + fileName);
	}
}
