package com.duowan.webapp.framework.view.xlistview;

/**
 * Callbacks of XListView: onRefresh on a pull-down, onLoadMore on a pull-up. Screens implement
 * load-more as onLoadMore or as hideTabBar, so onLoadMore falls back to hideTabBar.
 */
public interface OnRefreshListener {

	void onRefresh();

	default void onLoadMore() {
		hideTabBar();
	}

	default void hideTabBar() {
	}
}
