/*
 * Keeps one VideoData as JSON in the file subscribed_video_data under the cache root, through a
 * single shared instance.
 */
package com.duowan.android.dwyx.api.cache;

import com.duowan.android.dwyx.api.data.VideoData;
import com.duowan.android.dwyx.prefs.StoragePaths;

import java.io.File;

public class SubscribedVideoCache extends DiskCache<VideoData> {
	private String fileName = "subscribed_video_data";
	/**
	 * Double-checked locking; volatile makes the finished instance visible to all threads that
	 * call getInstance.
	 */
	private static volatile SubscribedVideoCache instance;
	
	private SubscribedVideoCache() {}
	
	public static SubscribedVideoCache getInstance() {
		if (null == instance) {
			synchronized(SubscribedVideoCache.class) {
				if (null == instance) {
					instance = new SubscribedVideoCache();
				}
			}
		}
		return instance;
	}

	@Override
	protected Class<VideoData> getType() {
		return VideoData.class;
	}

	@Override
	public File getFile() {
		return new File(StoragePaths.getCacheRoot() + fileName);
	}
}
