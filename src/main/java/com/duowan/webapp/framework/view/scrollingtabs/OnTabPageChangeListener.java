package com.duowan.webapp.framework.view.scrollingtabs;

/**
 * Hears the page that ScrollingTabs selects. Screens implement it as onTabChanged, onPageSelected,
 * onTabSelected or onPageChanged; onTabChanged hands the position to the other three.
 */
public interface OnTabPageChangeListener {

	default void onTabChanged(int position) {
		onPageSelected(position);
		onTabSelected(position);
		onPageChanged(position);
	}

	default void onPageSelected(int position) {
	}

	default void onTabSelected(int position) {
	}

	default void onPageChanged(int position) {
	}
}
