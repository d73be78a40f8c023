package com.duowan.webapp.common;

import java.util.HashMap;

/**
 * Times a page: start() marks when it was shown, stop() reports the seconds since then.
 */
public final class PageTracker {
	private static final HashMap<String, Long> started = new HashMap<String, Long>();

	private PageTracker() {
	}

	public static synchronized void start(String page) {
		started.put(page, System.currentTimeMillis());
	}

	public static synchronized void stop(String page) {
		Long start = started.remove(page);
		if (start != null) {
			StatsReporter.onEvent(page, String.valueOf((System.currentTimeMillis() - start) / 1000));
		}
	}
}
