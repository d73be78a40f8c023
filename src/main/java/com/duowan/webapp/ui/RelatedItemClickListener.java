package com.duowan.webapp.ui;

import android.content.Intent;
import android.view.View;

/** A tap on a related item opens that article, with the same list so that it has its own related items. */
class RelatedItemClickListener implements View.OnClickListener {
	private final NewsDetailActivity activity;

	RelatedItemClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		int i = (Integer) view.getTag();
		Intent intent = new Intent(activity, NewsDetailActivity.class);
		intent.putParcelableArrayListExtra("com.duowan.news", activity.newsList);
		intent.putExtra("index", activity.newsList.indexOf(activity.relatedNewsList.get(i)));
		activity.startActivity(intent);
	}
}
