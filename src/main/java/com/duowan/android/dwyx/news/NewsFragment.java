/*
 * Hosts a two-page ViewPager, with a TodayNewsFragment at index 0 and a RecommendOrderFragment at
 * index 1, and keeps a TabStripView in step with it. The pages and the adapter are created lazily
 * in onVisible, once, the first time the fragment is visible with its view built. A tab tap moves
 * the pager. A page change selects the matching tab, asks MainActivity to update its title bar,
 * refreshes the page at index 1 when it is reached, and reports a stat.
 */
package com.duowan.android.dwyx.news;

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
import com.duowan.android.dwyx.view.ScrollableViewPager;
import com.duowan.android.dwyx.view.TabStripView;
import com.duowan.webapp.R;

import java.util.ArrayList;

/**
 * 资讯页面: ‘今日要闻’ + ‘推荐’
 *
 */
public class NewsFragment extends BaseTrackedFragment {

    private View rootView;
    private TabStripView tabStrip;
    private ScrollableViewPager viewPager;
    protected FragmentListPagerAdapter pagerAdapter;

    protected RecommendOrderFragment recommendFragment;
    private TodayNewsFragment todayFragment;

    public static Fragment newInstance() {
        NewsFragment fragment = new NewsFragment();
        fragment.trackVisibility = true;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setupPager builds the pages anew, so saved child pages are not restored beside them.
        super.onCreate(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.news_fragment_layout, container, false);// 不能使用attachToRoot=true
        initViews();
        // Called here so the pager is set up as soon as the view exists if the fragment is already
        // visible.
        onVisible();
        return rootView;
    }

    private void initViews() {
        tabStrip = (TabStripView) rootView.findViewById(R.id.tab_strip_view);
        tabStrip.initTabs();
        tabStrip.setOnSwitchListener(new TabSwitchListener());

        viewPager = (ScrollableViewPager) rootView.findViewById(R.id.news_viewpager);
        // With only two pages, a limit of 1 keeps both page fragments alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    private void setupPager() {
        ArrayList<Fragment> fragments = buildFragments();
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The null-adapter check makes setupPager run at most once per view; rootView must exist
        // because initViews has to have found viewPager.
        if (getUserVisibleHint() && rootView != null && viewPager.getAdapter() == null) {
            setupPager();
        }
    }

    private ArrayList<Fragment> buildFragments() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        recommendFragment = RecommendOrderFragment.newInstance();
        todayFragment = TodayNewsFragment.newInstance();

        // The add order fixes the page indexes: today's news at 0 and recommendFragment at 1.
        // onPageSelected relies on index 1 being recommendFragment.
        fragments.add(todayFragment);
        fragments.add(recommendFragment);
        return fragments;
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {}

        @Override
        public void onPageSelected(int pos) {
            // The cast requires getActivity() to return a MainActivity.
            tabStrip.setSelectedIndex(pos);
            ((MainActivity)getActivity()).updateTitleBarMode();

            if(pos == 1) { // 滑到订阅页的时候刷新数据
                recommendFragment.refreshData();
            }

            if (pos == 0) {
                StatHelper.reportEventAndStat(getActivity(), "news_tab_strip", "recommend", "news_tab_strip");
            } else if(pos == 1) {
                StatHelper.reportEventAndStat(getActivity(), "news_tab_strip", "order", "news_tab_strip");
            }
        }
    }

    private class TabSwitchListener implements TabStripView.TabSelectListener {

        @Override
        public void onTabSelected(int index) {
            viewPager.setCurrentItem(index);// 真正地更改fragment
        }

    }


    public int getCurrentPage() {
        // Returns 0 before the view has been created.
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }
}
