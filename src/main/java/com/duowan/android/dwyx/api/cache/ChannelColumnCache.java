/*
 * Disk cache of ChannelColumnData that keeps a separate file for each channel id.
 */
package com.duowan.android.dwyx.api.cache;

import com.duowan.android.dwyx.api.data.ChannelColumnData;
import com.duowan.android.dwyx.prefs.StoragePaths;

import java.io.File;

public class ChannelColumnCache extends DiskCache<ChannelColumnData> {
	/**
	 * Starts as a format pattern; the constructor replaces it with the final name. For example,
	 * channel id 7 gives channel_column_data_7.
	 */
	private String cacheKey = "channel_column_data_%1$d";
	
	private ChannelColumnCache(int channelId) {
		cacheKey = String.format(cacheKey, channelId);
	}
	
	/**
	 * Returns a new object on each call, so two caches for one channel do not share DiskCache's
	 * lock.
	 */
	public static ChannelColumnCache create(int channelId) {
		ChannelColumnCache cache = new ChannelColumnCache(channelId);
		return cache;
	}

	@Override
	protected Class<ChannelColumnData> getType() {
		return ChannelColumnData.class;
	}

	@Override
	public File getFile() {
		return new File(StoragePaths.getCacheRoot() + cacheKey);
	}
}
