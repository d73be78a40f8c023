package com.duowan.webapp;

import com.duowan.webapp.logic.model.ChannelTag;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type of a channel tag list.
 */
class ChannelTagListType extends TypeToken<List<ChannelTag>> {

	ChannelTagListType(MainFragmentTabActivity activity) {
	}
}
