package com.duowan.webapp.common;

/**
 * Reports which page of a list was loaded and how many items it holds (refresh or load more).
 */
public final class PageStats {
	private static final PageStats instance = new PageStats();

	private PageStats() {
	}

	public static PageStats getInstance() {
		return instance;
	}

	public static void record(String pageNo, String size, boolean refresh) {
		StatsReporter.onEvent(refresh ? "list_refresh" : "list_load_more", pageNo + "/" + size);
	}
}
