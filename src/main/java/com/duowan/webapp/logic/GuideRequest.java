package com.duowan.webapp.logic;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Request;
import com.duowan.webapp.logic.model.VideoList;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Asks for a channel's banner items; the answer is {"data":{"list":[...]}}, read as a VideoList.
 */
public class GuideRequest extends Request<VideoList> {

	public GuideRequest(String url, Listener<VideoList> listener) {
		super(url, listener);
	}

	@Override
	protected VideoList parse(String body) {
		Gson gson = new Gson();
		return gson.fromJson(gson.fromJson(body, JsonObject.class).get("data"), VideoList.class);
	}
}
