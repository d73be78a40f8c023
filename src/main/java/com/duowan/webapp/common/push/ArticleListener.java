/*
 * Handles a pushed video's detail, which arrives as a raw string. It parses the string into a
 * VideoAll, stores the string unchanged in the video table, caches the video by article id and
 * sends message 19 to the news fragment's handler.
 */
package com.duowan.webapp.common.push;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.VideoAll;
import com.google.gson.Gson;

/** A pushed video's detail: stored in the video table and listed. */
class ArticleListener extends Listener<String> {
	private final NewsImpFragment fragment;
	private final String articleId;

	ArticleListener(NewsImpFragment fragment, String articleId) {
		this.fragment = fragment;
		this.articleId = articleId;
	}

	@Override
	public void onSuccess(String detail) {
		VideoAll video = new Gson().fromJson(detail, VideoAll.class);
		// Unlike the article and album listeners, this stores the reply text itself rather than
		// re-serializing the parsed object.
		video.setTime(ArticleDetailListener.store(fragment.contentResolver, DbContract.VIDEO_CONTENT_URI, articleId, detail));
		fragment.videoMap.put(articleId, video);
		fragment.handler.sendEmptyMessage(19);
	}
}
