/*
 * Receives the message from HeadlineLoadMoreTask, whose obj is a list of at most 15 headlines. A
 * non-empty list is appended to newsList, the adapter refreshes and stats are reported; an empty
 * list shows the last-page toast instead.
 */
package com.duowan.webapp.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.webapp.logic.model.News;
import com.duowan.webapp.util.ToastUtils;

import java.util.ArrayList;

/** Adds on the main thread the headlines that HeadlineLoadMoreTask read. */
class NewsHandler extends Handler {
	private final NewsTemplateFragment fragment;

	NewsHandler(NewsTemplateFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (!fragment.isAdded()) {
			return;
		}
		ArrayList<News> page = (ArrayList<News>) msg.obj;
		if (page.isEmpty()) {
			ToastUtils.show("亲,已经是最后一页了..");
		} else {
			fragment.newsList.getList().addAll(page);
			fragment.newsAdapter.notifyDataSetChanged();
			NewsTemplateFragment.reportListStats(fragment, false);
		}
		// Load-more ends whether the page was empty or not.
		fragment.stopLoadMore();
	}
}
