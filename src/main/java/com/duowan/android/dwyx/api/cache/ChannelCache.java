/*
 * Keeps the one ChannelData object as JSON in the file channel_data under the cache root, through
 * a single shared instance.
 */
package com.duowan.android.dwyx.api.cache;

import com.duowan.android.dwyx.api.data.ChannelData;
import com.duowan.android.dwyx.prefs.StoragePaths;

import java.io.File;

public class ChannelCache extends DiskCache<ChannelData> {
	private String fileName = "channel_data";
	/**
	 * Built once with double-checked locking; volatile makes the finished instance visible to
	 * every thread that reads it.
	 */
	private static volatile ChannelCache instance;
	
	private ChannelCache() {}
	
	public static ChannelCache getInstance() {
		if (null == instance) {
			synchronized(ChannelCache.class) {
				if (null == instance) {
					instance = new ChannelCache();
				}
			}
		}
		return instance;
	}

	@Override
	protected Class<ChannelData> getType() {
		return ChannelData.class;
	}

	@Override
	public File getFile() {
		return new File(StoragePaths.getCacheRoot() + fileName);
	}
}
