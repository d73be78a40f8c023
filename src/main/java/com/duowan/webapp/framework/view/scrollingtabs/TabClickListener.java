package com.duowan.webapp.framework.view.scrollingtabs;

import android.view.View;

/**
 * A tap on a tab shows its page; the tab's tag holds the page index.
 */
class TabClickListener implements View.OnClickListener {

	private final ScrollingTabs tabs;
	private final View tab;

	TabClickListener(ScrollingTabs tabs, View tab) {
		this.tabs = tabs;
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		tabs.viewPager.setCurrentItem((Integer) tab.getTag());
	}
}
