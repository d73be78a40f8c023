/*
 * Video tab of the main screen: a tab strip above a ScrollableViewPager that pages between a
 * recommend page and a subscribe page. The pager's adapter is built in onVisible, which
 * onCreateView also calls, so the child fragments are created only once the view exists and only
 * once per view. Tab taps move the pager. Page changes move the tab highlight, refresh the
 * MainActivity title bar and report which page was chosen.
 */
package com.duowan.android.dwyx.video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.activity.MainActivity;
import com.duowan.android.dwyx.base.BaseTrackedFragment;
import com.duowan.android.dwyx.base.adapter.FragmentListPagerAdapter;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.log.Logger;
import com.duowan.android.dwyx.view.ScrollableViewPager;
import com.duowan.android.dwyx.view.TabStripView;
import com.duowan.webapp.R;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseTrackedFragment {

	private View rootView;

	private RecommendFragment recommendFragment;
	private SubscribeFragment subscribeFragment;

	private ScrollableViewPager viewPager;
	private TabStripView tabStripView;

	public static VideoFragment newInstance() {
		VideoFragment fragment = new VideoFragment();
		// Only instances built through this factory set the base class's trackVisibility flag.
		fragment.trackVisibility = true;
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.video_fragment, container, false);
		Logger.printDebug("MainActivity VideoFragmeng", "onCreateView");
		initView();
		// Called directly so the adapter is built as soon as the view exists, not only when the
		// base class reports visibility.
		onVisible();
		return rootView;
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		// Skips calls before the fragment is attached or its view inflated, and any call once an
		// adapter is set, so repeated visibility never rebuilds the pages.
		if(isAdded() && rootView != null && viewPager.getAdapter() == null) {
			Logger.printDebug("MainActivity VideoFragmeng", "initFragment");
			initAdapter();
		}
	}

	private void initView() {
		tabStripView = (TabStripView) rootView.findViewById(R.id.tab_strip_view);
		tabStripView.initTabs();
		tabStripView.setOnSwitchListener(new TabSwitchListener());
		
		viewPager = (ScrollableViewPager) rootView.findViewById(R.id.vp_video);
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	private void initAdapter() {
		List<Fragment> fragments = createFragments();
		FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
	}


	private List<Fragment> createFragments() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		recommendFragment = new RecommendFragment();
		subscribeFragment = new SubscribeFragment();
		// Adding order fixes the page indices: 0 is recommend and 1 is subscribe, matching the
		// stat labels in onPageSelected.
		fragments.add(recommendFragment);
		fragments.add(subscribeFragment);
		return fragments;
	}
	
	private class TabSwitchListener implements TabStripView.TabSelectListener {
		
		@Override
		public void onTabSelected(int index) {
			viewPager.setCurrentItem(index);
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// The host activity is cast to MainActivity to refresh its title bar mode for the new
			// page.
			tabStripView.setSelectedIndex(position);
			((MainActivity)getActivity()).updateTitleBarMode();
			
			// Page 0 reports tab recommend; any other position, here only 1, reports subscribe.
			if(position == 0) {
				StatHelper.reportEventAndStat(getActivity(), "video_tab_switch", "tab", "recommend");
			} else {
				StatHelper.reportEventAndStat(getActivity(), "video_tab_switch", "tab", "subscribe");
			}
			
		}

	}

	public void setIgnoreView(View view) {
		if(viewPager != null) {
			viewPager.setIgnoreView(view);
		}
		
	}
	
	public int getCurrentPosition() {
		// Before onCreateView binds the pager this returns 0, the same as the first page.
		if(viewPager == null) {
			return 0;
		}
		return viewPager.getCurrentItem();
	}
	
	
}
