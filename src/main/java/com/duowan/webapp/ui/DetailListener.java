/*
 * Shows the fetched article, then its related items. Only the tag info is copied into the article
 * the page holds.
 */
package com.duowan.webapp.ui;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.webapp.R;
import com.duowan.webapp.logic.model.NewsDetail;
import com.duowan.webapp.util.ToastUtils;

/** A list item's article: its body and tags are shown, then its related items. */
class DetailListener extends Listener<NewsDetail> {
	private final NewsDetailActivity activity;

	DetailListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(NewsDetail detail) {
		// The page's own article keeps its other fields and gets only the fetched tags.
		activity.newsDetail.setTagInfo(detail.getTagInfo());
		activity.showDetail(detail);
		// Related items load after the body is shown.
		activity.showRelated();
	}

	@Override
	public void onError(NetroidError error) {
		ToastUtils.show(activity.getString(R.string.not_network));
	}
}
