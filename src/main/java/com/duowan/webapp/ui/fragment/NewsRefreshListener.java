/*
 * Handles a news refresh JSON response. The data object is parsed into a NewsList that replaces
 * newsList along with its page number, then loading hides and markRefreshed and reportListStats
 * run. For the channel named 今日头条, it first stores each item that collectNewNews picks against the
 * old list as a news table row (articleId, JSON content, current time) and adds their number to
 * fragment.count. Errors show the empty view, and onFinish stops the refresh.
 */
package com.duowan.webapp.ui.fragment;

import android.content.ContentValues;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.News;
import com.duowan.webapp.logic.model.NewsList;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Puts page 1 of the channel's news in the list; the headline channel also keeps the items it had
 * not seen in the news table, where HeadlineLoadMoreTask reads more from.
 */
class NewsRefreshListener extends Listener<JSONObject> {
	private final NewsTemplateFragment fragment;
	private final String deviceId;

	NewsRefreshListener(NewsTemplateFragment fragment, String deviceId) {
		this.fragment = fragment;
		this.deviceId = deviceId;
	}

	@Override
	public void onSuccess(JSONObject response) {
		JSONObject data = response.optJSONObject("data");
		if (!fragment.isAdded() || data == null) {
			return;
		}
		Gson gson = new Gson();
		NewsList page = gson.fromJson(data.toString(), NewsList.class);
		if ("今日头条".equals(fragment.channel.getChannelName())) {
			ArrayList<News> newNews = new ArrayList<News>();
			// This must run before the clear below, since it compares against the list shown
			// before the refresh.
			NewsTemplateFragment.collectNewNews(page.getList(), fragment.newsList.getList(), newNews);
			for (News news : newNews) {
				ContentValues values = new ContentValues();
				values.put("articleId", news.getId());
				values.put("content", gson.toJson(news));
				values.put("time", System.currentTimeMillis());
				fragment.contentResolver.insert(DbContract.NEWS_URI, values);
			}
			// fragment.count is only added to here, never reset, so it keeps growing across
			// refreshes; for example, 5 stored items add 5.
			fragment.count += newNews.size();
		}
		fragment.newsList.getList().clear();
		fragment.newsList.getList().addAll(page.getList());
		fragment.newsList.setPageNo(page.getPageNo());
		fragment.newsAdapter.notifyDataSetChanged();
		fragment.hideLoading();
		NewsTemplateFragment.markRefreshed(fragment);
		NewsTemplateFragment.reportListStats(fragment, true);
	}

	@Override
	public void onError(NetroidError error) {
		if (fragment.isAdded()) {
			fragment.showEmpty();
		}
	}

	@Override
	public void onFinish() {
		if (fragment.isAdded()) {
			fragment.stopRefresh();
		}
	}
}
