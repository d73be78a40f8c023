/*
 * Fills the shared edit-and-delete screen with two pages of collected items, video at index 0 and
 * news at index 1, with the tab labels in the same order.
 */
package com.duowan.android.dwyx.home;

import android.support.v4.app.Fragment;

import com.duowan.webapp.R;

import java.util.ArrayList;
import java.util.List;

public class MyCollectedActivity extends BaseVideoCollectedNewsActivity{
	
	@Override
	public void initViews() {
		super.initViews();
		titleBar.setTitle(getResources().getString(R.string.user_collection));
		
		String[] tabs = new String[]{
			getResources().getString(R.string.video),
			getResources().getString(R.string.news)
		};
		tabStrip.setTabs(tabs);
	}
	
	@Override
	public List<Fragment> createFragments(){
		// The order here must match the tabs and the page indexes that the fragments pass to
		// updateTitleMode.
		fragments = new ArrayList<Fragment>();
		MyCollectedNewsFragment collectedNewsFragment = new MyCollectedNewsFragment();
		MyCollectedVideoFragment collectedVideoFragment = new MyCollectedVideoFragment();
		fragments.add(collectedVideoFragment);
		fragments.add(collectedNewsFragment);
		return fragments;
	}
}
