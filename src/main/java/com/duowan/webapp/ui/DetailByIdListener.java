package com.duowan.webapp.ui;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.webapp.R;
import com.duowan.webapp.logic.model.NewsAll;
import com.duowan.webapp.logic.model.NewsDetail;
import com.duowan.webapp.util.ToastUtils;
import com.google.gson.Gson;

/** A pushed article loaded by its id (the answer's data as JSON): it becomes the page's article and is shown. */
class DetailByIdListener extends Listener<String> {
	private final NewsDetailActivity activity;

	DetailByIdListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String detail) {
		NewsAll news = new Gson().fromJson(detail, NewsAll.class);
		activity.newsDetail = new NewsDetail(news.getInfo());
		activity.newsDetail.setContent(news.getContent());
		activity.showDetail(activity.newsDetail);
	}

	@Override
	public void onError(NetroidError error) {
		ToastUtils.show(activity.getString(R.string.not_network));
	}
}
