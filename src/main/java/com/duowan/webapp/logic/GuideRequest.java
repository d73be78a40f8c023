package com.duowan.webapp.logic;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Request;
import com.duowan.webapp.logic.model.VideoList;
import com.google.gson.Gson;

/**
 * Asks for a channel's banner items; the answer is a VideoList as JSON ({"list":[...]}).
 */
public class GuideRequest extends Request<VideoList> {

	public GuideRequest(String url, Listener<VideoList> listener) {
		super(url, listener);
	}

	@Override
	protected VideoList parse(String body) {
		return new Gson().fromJson(body, VideoList.class);
	}
}
