/*
 * Turns the server's channel tags into channels, one per tag in the same order, and has the
 * activity save them.
 */
package com.duowan.webapp;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.logic.model.Channel;
import com.duowan.webapp.logic.model.ChannelTag;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's channel list replaces the stored main channels.
 */
class ChannelUpdateCallback extends Listener<List<ChannelTag>> {

	private final MainFragmentTabActivity activity;

	ChannelUpdateCallback(MainFragmentTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<ChannelTag> tags) {
		// A null or empty list leaves the stored channels in place instead of replacing them with
		// nothing.
		if (tags == null || tags.isEmpty()) {
			return;
		}
		List<Channel> channels = new ArrayList<Channel>();
		for (ChannelTag tag : tags) {
			channels.add(new Channel(tag));
		}
		activity.saveChannels(channels);
	}
}
