package com.duowan.webapp.common.push;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.NewsAll;
import com.google.gson.Gson;

/** A pushed article's detail: stored in the news table and listed. */
class ArticleDetailListener extends Listener<NewsAll> {
	private final NewsImpFragment fragment;
	private final String articleId;

	ArticleDetailListener(NewsImpFragment fragment, String articleId) {
		this.fragment = fragment;
		this.articleId = articleId;
	}

	/** Keeps a pushed item's detail (JSON) with the time it came; returns that time. */
	static long store(ContentResolver resolver, Uri table, String articleId, String content) {
		long time = System.currentTimeMillis();
		ContentValues values = new ContentValues();
		values.put("articleId", articleId);
		values.put("content", content);
		values.put("time", time);
		resolver.insert(table, values);
		return time;
	}

	@Override
	public void onSuccess(NewsAll news) {
		news.setTime(store(fragment.contentResolver, DbContract.NEWS_CONTENT_URI, articleId, new Gson().toJson(news)));
		fragment.newsMap.put(articleId, news);
		fragment.handler.sendEmptyMessage(17);
	}
}
