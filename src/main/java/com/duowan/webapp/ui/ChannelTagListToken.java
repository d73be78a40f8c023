package com.duowan.webapp.ui;

import com.duowan.webapp.logic.model.ChannelTag;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type of a channel tag list.
 */
class ChannelTagListToken extends TypeToken<List<ChannelTag>> {

	ChannelTagListToken(WelcomeActivity activity) {
	}
}
