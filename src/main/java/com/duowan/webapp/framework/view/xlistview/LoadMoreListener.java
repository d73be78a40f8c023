package com.duowan.webapp.framework.view.xlistview;

/**
 * Callbacks of MXListView's pull-down and load-more.
 */
public interface LoadMoreListener {

	void onRefresh();

	void onLoadMore();
}
