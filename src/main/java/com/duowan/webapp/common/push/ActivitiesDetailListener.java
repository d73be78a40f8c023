/*
 * Handles the network reply for one pushed activity. It parses the reply's "data" object into a
 * NewsAll and stores the same JSON in the activities table. It stamps the item with the stored
 * time, caches it by article id and asks the fragment's handler to rebuild the list.
 */
package com.duowan.webapp.common.push;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.NewsAll;
import com.google.gson.Gson;

import org.json.JSONObject;

/** A pushed article's detail: stored in the table and listed. */
class ActivitiesDetailListener extends Listener<JSONObject> {
	private final ActivitiesFragment fragment;
	private final String articleId;

	ActivitiesDetailListener(ActivitiesFragment fragment, String articleId) {
		this.fragment = fragment;
		this.articleId = articleId;
	}

	@Override
	public void onSuccess(JSONObject response) {
		JSONObject data = response.optJSONObject("data");
		if (data == null) {
			// A reply without a "data" object stores nothing and sends no rebuild, so the item is
			// fetched again on the next load.
			return;
		}
		NewsAll news = new Gson().fromJson(data.toString(), NewsAll.class);
		// The time stored with the row is also the time the list shows for this item.
		news.setTime(ArticleDetailListener.store(fragment.contentResolver, DbContract.ACTIVITIES_CONTENT_URI, articleId, data.toString()));
		fragment.newsCache.put(articleId, news);
		fragment.handler.sendEmptyMessage(1);
	}
}
