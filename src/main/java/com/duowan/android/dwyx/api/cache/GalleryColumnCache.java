/*
 * Keeps one ColumnList as JSON in gallery_column_data under the cache root, through a single
 * shared instance.
 */
package com.duowan.android.dwyx.api.cache;

import com.duowan.android.dwyx.model.ColumnList;
import com.duowan.android.dwyx.prefs.StoragePaths;

import java.io.File;

public class GalleryColumnCache extends DiskCache<ColumnList> {
	private String fileName = "gallery_column_data";
	/**
	 * Double-checked locking; volatile makes the finished instance visible to every thread that
	 * reads it.
	 */
	private static volatile GalleryColumnCache instance;
	
	private GalleryColumnCache() {}
	
	public static GalleryColumnCache getInstance() {
		if (null == instance) {
			synchronized(GalleryColumnCache.class) {
				if (null == instance) {
					instance = new GalleryColumnCache();
				}
			}
		}
		return instance;
	}

	@Override
	protected Class<ColumnList> getType() {
		return ColumnList.class;
	}

	@Override
	public File getFile() {
		return new File(StoragePaths.getCacheRoot() + fileName);
	}
}
