package com.duowan.webapp.framework.view.scrollingtabs;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives ScrollingTabs the view of each tab and hears which tab is selected.
 */
public interface TabAdapter {

	View getView(int position);

	void onTabSelected(int position, ViewGroup tabContainer);

	void onTabDeselected(int position, ViewGroup tabContainer);
}
