/*
 * Writes each received channel tag as a channel row through the content resolver, then has the
 * screen build its tabs.
 */
package com.duowan.webapp.ui;

import android.content.ContentValues;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.ChannelTag;

import java.util.List;

/**
 * Stores the prefecture's channel tags, then builds its tabs.
 */
class ChannelTagListener extends Listener<List<ChannelTag>> {

	private final PrefectureTabActivity activity;

	ChannelTagListener(PrefectureTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<ChannelTag> tags) {
		// Once the screen is finishing, nothing is inserted and no views are built.
		if (activity.isFinishing()) {
			return;
		}
		if (tags != null) {
			for (ChannelTag tag : tags) {
				ContentValues values = new ContentValues();
				// The tag id is stored as text, and the tag name fills both channelName and
				// channelTag.
				values.put("channelId", String.valueOf(tag.getTagId()));
				values.put("channelIndex", tag.getSortNumber());
				values.put("channelName", tag.getTagName());
				values.put("channelTag", tag.getTagName());
				values.put("showType", tag.getShowType());
				values.put("channelType", tag.getTagType());
				values.put("gameRelevant", tag.getGameRelevant());
				values.put("prefectId", tag.getPrefectId());
				activity.contentResolver.insert(DbContract.CHANNEL_URI, values);
			}
		}
		// This runs even when tags is null, so the tabs are still built.
		activity.initViews();
	}
}
