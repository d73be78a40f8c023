/*
 * Fetches the channel tags, adding a lastUpdate query parameter when since is positive, then
 * parses the data.list array of the JSON answer into ChannelTag objects with Gson.
 */
package com.duowan.webapp.logic;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Request;
import com.duowan.webapp.logic.model.ChannelTag;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

/**
 * Asks for the channel tags ({"data":{"list":[ChannelTag]}}); since is the time of the last update, 0 for none.
 */
public class ChannelTagRequest extends Request<List<ChannelTag>> {

	public ChannelTagRequest(String url, long since, Listener<List<ChannelTag>> listener) {
		// Example: url "a?b=1" with since 5 gives "a?b=1&lastUpdate=5", and url "a" gives
		// "a?lastUpdate=5"; a since of 0 or below leaves the url unchanged.
		super(since > 0 ? url + (url.contains("?") ? "&" : "?") + "lastUpdate=" + since : url, listener);
	}

	@Override
	protected List<ChannelTag> parse(String body) throws Exception {
		String list = new JSONObject(body).getJSONObject("data").getJSONArray("list").toString();
		return new Gson().fromJson(list, new TypeToken<List<ChannelTag>>() {
		}.getType());
	}
}
