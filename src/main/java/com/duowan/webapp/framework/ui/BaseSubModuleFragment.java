/*
 * A list page for one channel, built on an XListView with pull-to-refresh and load-more turned on,
 * plus a loading view and an empty view with a reload icon. The channel comes from the fragment
 * arguments, which take precedence over saved state. Unless disableHeader is called before the
 * view is created, a hidden banner header is added to the list and a guide request is sent;
 * showBanner later fills that header from videos, with one indicator dot per item. onRefresh is a
 * hook for subclasses, and the stop and show methods switch the loading and empty views.
 */
package com.duowan.webapp.framework.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventType;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.framework.view.advpager.AdvAdapter;
import com.duowan.webapp.framework.view.advpager.AutoScrollViewPager;
import com.duowan.webapp.framework.view.xlistview.EmptyView;
import com.duowan.webapp.framework.view.xlistview.ListTouchListener;
import com.duowan.webapp.framework.view.xlistview.LoadingView;
import com.duowan.webapp.framework.view.xlistview.OnRefreshListener;
import com.duowan.webapp.framework.view.xlistview.XListView;
import com.duowan.webapp.logic.GuideRequest;
import com.duowan.webapp.logic.model.Channel;
import com.duowan.webapp.logic.model.Video;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.util.DisplayUtils;

import java.util.ArrayList;

public class BaseSubModuleFragment extends Fragment implements
		View.OnClickListener, OnRefreshListener {

	public XListView listView;
	private View rootView;
	public TextView toastView;
	public LoadingView loadingView;
	public EmptyView emptyView;
	public Channel channel;
	// Advertisement
	AutoScrollViewPager bannerPager;
	AdvAdapter bannerAdapter;
	RelativeLayout headerView;
	ImageView[] dots;
	private ViewGroup dotContainer;
	TextView bannerTitle;
	/**
	 * Holds the videos the banner is built from; setupBanner reads the title of the first one.
	 */
	ArrayList<Video> videos = new ArrayList<Video>();
	/**
	 * Read in onCreateView and setupListView, so disableHeader works only before the view is
	 * created.
	 */
	private boolean showHeader = true;
	int currentBanner = 0;

	public Handler handler = new BannerHandler(this);

	// Shows the banner header for the loaded videos
	void showBanner() {
		bannerAdapter = new AdvAdapter(getActivity(), videos,
				channel.getChannelType());
		bannerPager.setAdapter(bannerAdapter);
		bannerPager.resetPosition();
		bannerPager.startAutoScroll();
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		layoutParams.height = DisplayUtils.dpToPx(getActivity(), 160.0F);
		headerView.setLayoutParams(layoutParams);
		headerView.setVisibility(View.VISIBLE);
		setupBanner();
	}

	/**
	 * Rebuilds the indicator row by removing the old dots and adding one 20 by 20 pixel dot per
	 * banner item. Example: three items give one focus dot followed by two blur dots, but a single
	 * item gets no focus drawable, so its one dot has no background. The title is taken from the
	 * first video, so at least one item is needed.
	 */
	private void setupBanner() {
		dots = new ImageView[bannerAdapter.getItems().size()];
		dotContainer.removeAllViews();
		for (int i = 0; i < bannerAdapter.getItems().size(); i++) {
			ImageView dot = new ImageView(getActivity());
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					20, 20);
			dot.setLayoutParams(layoutParams);
			dots[i] = dot;
			if (i == 0) {
				if (bannerAdapter.getItems().size() >= 2)
					dots[i].setBackgroundResource(R.drawable.banner_dian_focus);
				bannerTitle.setText(videos.get(0).getTitle());
			} else {
				dots[i].setBackgroundResource(R.drawable.banner_dian_blur);
			}
			dotContainer.addView(dots[i]);
		}
		bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			Logger.debug("BaseSubModuleFragment", "BaseSubModuleFragment savedInstanceState != null");
			channel = savedInstanceState.getParcelable("com.duowan.channel");
		}
		// When arguments are present, their channel replaces any channel restored from saved
		// state.
		if (getArguments() != null)
			channel = getArguments().getParcelable("com.duowan.channel");
		rootView = inflater.inflate(R.layout.fragment_base_submodule,
				container, false);
		listView = (XListView) rootView.findViewById(R.id.pullToRefreshListView);
		toastView = (TextView) rootView.findViewById(R.id.toast_done);

		loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
		emptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
		emptyView.setVisibility(View.GONE);
		emptyView.setOnClickListener(this);

		if (showHeader) {
			// The header views exist only when showHeader is true, and showBanner and setupBanner
			// depend on them.
			headerView = (RelativeLayout) LayoutInflater.from(getActivity())
					.inflate(R.layout.sliding_adv_ertisement, null);
			dotContainer = (ViewGroup) headerView.findViewById(R.id.viewGroup);
			bannerTitle = (TextView) headerView.findViewById(R.id.sliding_adv_title);

			bannerPager = (AutoScrollViewPager) headerView.findViewById(R.id.vpAdv);
		}
		setupListView();
		return rootView;
	}

	private void loadGuide() {
		String url;
		// The channel with this fixed name uses a related-guide endpoint with no parameters; every
		// other channel passes its id, type and prefecture id.
		if (channel.getChannelName().equals("今日头条")) {
			url = String.format("http://app.example/art/getRelateGuide.do");
		} else {
			url = String
					.format("http://app.example/art/guide.do?tagId=%1$s&tagType=%2$s&prefectId=%3$s",
							channel.getChannelId(), channel.getChannelType(),
							channel.getPrefectId());
			Logger.error("BaseSubModuleFragment", "url:" + url);
		}
		RequestManager.getRequestQueue().add(
				new GuideRequest(url, new GuideResponseListener(this)));
	}

	public void setupListView() {
		loadingView.setOnClickListener(this);
		this.listView.setPullRefreshEnable(true);
		this.listView.setRefreshListener(this);
		this.listView.setPullLoadEnable(true);
		this.listView.setOnTouchListener(new ListTouchListener());
		if (showHeader) {
			// The header is added hidden so it takes no space until showBanner sizes and shows it;
			// the guide request starts here only when the header is enabled.
			headerView.setVisibility(View.GONE);
			listView.addHeaderView(headerView);
			loadGuide();
		}
	}

	// 开始下拉刷新
	public final void startRefresh() {
		Logger.error("BaseSubModuleFragment","startRefresh----");
		// 刷新就要隐藏重试页面、并且加载等待动画显示
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		this.listView.autoRefresh();
	}

	public final void stopRefresh() {
		listView.stopRefresh();
	}

	public final void stopLoadMore() {
		listView.stopLoadMore();
	}

	public final void stopLoading() {
		stopRefresh();
		stopLoadMore();
		hideLoading();
	}

	// 有内容时隐藏加载中页面
	public final void hideLoading() {
		if (loadingView != null
				&& loadingView.getVisibility() == View.VISIBLE)
			loadingView.setVisibility(View.GONE);
	}

	/**
	 * Swaps the loading view for the empty view and shows its reload icon; onClick listens for
	 * taps on the empty view.
	 */
	public final void showEmpty() {
		if (loadingView != null
				&& loadingView.getVisibility() == View.VISIBLE)
			loadingView.setVisibility(View.GONE);
		if (emptyView != null) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.findViewById(R.id.reload_iv).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh() {
		Logger.error("BaseSubModuleFragment", "onRefresh");
		// 重写此函数
	}

	@Override
	public void hideTabBar() {
		EventBus.post(EventType.HIDE_TABBAR, null);
		// 重写此函数
	}

	public final void disableHeader() {
		this.showHeader = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.empty_view:
			// Hides the reload icon, fetches the banner guide again when the header is on, then
			// restarts the refresh, which shows the loading view and hides the empty view.
			emptyView.findViewById(R.id.reload_iv).setVisibility(View.GONE);
			if (showHeader)
				loadGuide();
			startRefresh();
			break;
		}
	}

	/**
	 * Saves the channel under the key that onCreateView reads back.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Be sure to call the super class.
		outState.putParcelable("com.duowan.channel", channel);
		super.onSaveInstanceState(outState);
	}
}
