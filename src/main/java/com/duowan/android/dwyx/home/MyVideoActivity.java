/*
 * Fills the shared edit-and-delete screen with two download lists, downloaded at index 0 and
 * downloading at index 1, and keeps each tab label showing its item count.
 */
package com.duowan.android.dwyx.home;

import android.support.v4.app.Fragment;

import com.duowan.webapp.R;

import java.util.ArrayList;
import java.util.List;

public class MyVideoActivity extends BaseVideoCollectedNewsActivity{
	
	@Override
	public void initViews() {
		super.initViews();
		titleBar.setTitle(getResources().getString(R.string.user_video));
		
		// The labels start with a count of 0 and are rewritten by updateTabText or
		// onTabDataChanged as counts become known.
		String[] tabs = new String[]{
			String.format(getResources().getString(R.string.downloaded),0),
			String.format(getResources().getString(R.string.downloading),0)
		};
		tabStrip.setTabs(tabs);
	}
	
	@Override
	public List<Fragment> createFragments(){
		fragments = new ArrayList<Fragment>();
		MyVideoFragment downloadedFragment = new MyVideoFragment(true);
		MyVideoFragment downloadingFragment = new MyVideoFragment(false);
		fragments.add(downloadedFragment);
		fragments.add(downloadingFragment);
		return fragments;
	}
	
	/**
	 * The flag picks the tab: true writes the downloaded label at index 0, false writes the
	 * downloading label at index 1.
	 */
	public void updateTabText(int count, boolean isDownloaded){
		if(isDownloaded){
			tabStrip.setTabText(0, String.format(getResources().getString(R.string.downloaded), count));	
		}else{
			tabStrip.setTabText(1, String.format(getResources().getString(R.string.downloading), count));
		}
	}
	
	@Override
	public void onTabDataChanged(){
		// After a delete only the shown page's label is rewritten, using its cursor count; for
		// example, 4 items left on page 0 relabel the downloaded tab with 4.
		int count = ((MyVideoFragment)fragments.get(currentIndex)).getCursorCount();
		if(currentIndex == 0){
			tabStrip.setTabText(currentIndex, String.format(getResources().getString(R.string.downloaded), count));	
		}else{
			tabStrip.setTabText(currentIndex, String.format(getResources().getString(R.string.downloading), count));
		}
	}
}
