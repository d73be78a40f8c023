package com.duowan.webapp.common;

import android.util.Log;

import com.duowan.webapp.logic.model.Channel;

/**
 * Usage statistics. There is no statistics service here: each report is written to the log.
 */
public final class StatsReporter {

	private static final StatsReporter instance = new StatsReporter();

	private StatsReporter() {
	}

	public static StatsReporter getInstance() {
		return instance;
	}

	/** action 1 shows a channel again, 2 hides it, 3 reorders it. */
	public void reportChannelAction(int action, Channel channel) {
		Log.i("StatsReporter", "channel action " + action + " " + channel.getChannelName());
	}

	public void reportChannelView(Channel channel) {
		Log.i("StatsReporter", "channel view " + channel.getChannelName());
	}
}
