/*
 * Disk cache of ChannelColumnNewsData that keeps a separate file for each pair of channel and
 * page.
 */
package com.duowan.android.dwyx.api.cache;

import com.duowan.android.dwyx.api.data.ChannelColumnNewsData;
import com.duowan.android.dwyx.prefs.StoragePaths;

import java.io.File;

public class ChannelColumnNewsCache extends DiskCache<ChannelColumnNewsData> {
	private String cacheKey;
	
	private ChannelColumnNewsCache(int channelId, int pageIndex) {
		// Example: channel 3 and page 2 give the file name channel_column_news_data_3_2, so each
		// page is cached apart from the others.
		this.cacheKey = String.format("channel_column_news_data_%1$d_%2$d", channelId, pageIndex);
	}
	
	/**
	 * Each call makes a new object, and DiskCache's file locking applies per object.
	 */
	public static ChannelColumnNewsCache create(int channelId, int pageIndex) {
		ChannelColumnNewsCache cache = new ChannelColumnNewsCache(channelId, pageIndex);
		return cache;
	}

	@Override
	protected Class<ChannelColumnNewsData> getType() {
		return ChannelColumnNewsData.class;
	}

	@Override
	public File getFile() {
		return new File(StoragePaths.getCacheRoot() + cacheKey);
	}
}
