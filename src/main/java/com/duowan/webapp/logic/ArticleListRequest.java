/*
 * Parses a page answer with Gson in two passes: first into a tree, then it maps only the tree's
 * data member onto VideoList, so other top-level members are ignored.
 */
package com.duowan.webapp.logic;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Request;
import com.duowan.webapp.logic.model.VideoList;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * A page of a channel's articles: {"data":{"list":[...],"pageNo":n}} as a VideoList.
 */
public class ArticleListRequest extends Request<VideoList> {

	public ArticleListRequest(String url, Listener<VideoList> listener) {
		super(url, listener);
	}

	@Override
	protected VideoList parse(String body) {
		Gson gson = new Gson();
		return gson.fromJson(gson.fromJson(body, JsonObject.class).get("data"), VideoList.class);
	}
}
