/*
 * Shows the channels' column pages in a pager kept in step with a tab strip, and shows a channel
 * picker grid the first time it runs. On creation it registers with the default EventBus, and a
 * ConfigHolder event that names a different channel switches to it and saves it. Channel switches
 * and saved-channel restores go through setChannel, which loads columns cache first and then from
 * the network; both results reach setColumns, and the network callback may instead show an empty
 * or failure view. selectedChannel is state shared by column loading and page creation, so
 * setChannel must assign it before either runs.
 */
package com.duowan.android.dwyx.channel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import de.greenrobot.event.EventBus;

import com.duowan.android.dwyx.activity.MainActivity;
import com.duowan.android.dwyx.api.cache.ChannelCache;
import com.duowan.android.dwyx.api.cache.ChannelColumnCache;
import com.duowan.android.dwyx.api.cache.ValueCallback;
import com.duowan.android.dwyx.api.data.ChannelColumnData;
import com.duowan.android.dwyx.api.data.ChannelData;
import com.duowan.android.dwyx.base.BaseTrackedFragment;
import com.duowan.android.dwyx.channel.view.ChannelGridView;
import com.duowan.android.dwyx.event.ConfigHolder;
import com.duowan.android.dwyx.gallery.WaterfallFlowFragment;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.Category;
import com.duowan.android.dwyx.model.Channel2;
import com.duowan.android.dwyx.prefs.PreferenceStore;
import com.duowan.android.dwyx.video.view.BaseRecyclerView;
import com.duowan.android.dwyx.view.ScrollableViewPager;
import com.duowan.android.dwyx.view.TabStripView;
import com.duowan.webapp.R;

import java.util.List;

public class ChannelFragment extends BaseTrackedFragment {
	private View contentView;
	private TabStripView tabStrip;
	private ScrollableViewPager viewPager;
	private ViewStub channelViewStub;
	private ChannelGridView channelGridView;
	private View loadGlobalView;
	
	/**
	 * Built in onCreate, before onCreateView, so setupViews can already read its titles; with no
	 * columns set these are an empty array.
	 */
	private ChannelPagerAdapter pagerAdapter;
	/**
	 * The channel whose columns are shown; null until setChannel runs, and compared by id in
	 * onEvent to ignore repeat selections.
	 */
	private Channel2 selectedChannel;

	public static ChannelFragment newInstance() {
		return new ChannelFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration lasts from onCreate to onDestroy, so onEvent(ConfigHolder) receives posts
		// for the whole fragment lifetime.
		EventBus.getDefault().register(this);
		pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.channel_fragment, container,
				false);
		setupViews();
		return contentView;
	}
	
	private void setupViews() {
		tabStrip = (TabStripView) contentView.findViewById(R.id.tab_strip_view);
		tabStrip.setOnSwitchListener(new TabSwitchListener());
		tabStrip.setTabs(pagerAdapter.getTitles());
		viewPager = (ScrollableViewPager) contentView.findViewById(R.id.vp_video);
		viewPager.setOnPageChangeListener(new ChannelPageListener());
		viewPager.setAdapter(pagerAdapter);
		
		// The flag is written only by showIntroOnce, after columns first load. Until then the
		// picker grid is shown; afterwards the saved channel is restored, but only if its id is
		// positive and its name non-empty, else nothing loads.
		if (!PreferenceStore.getBoolean(PreferenceStore.KEY_SELECT_CHANNEL_SHOWED)) {
			initChannelGrid();
		} else {
			Channel2 channel = PreferenceStore.loadSelectedChannel();
			if (channel != null
					&& channel.getId() > 0
					&& !TextUtils.isEmpty(channel
							.getName())) {
				setChannel(channel);
			}
		}
	}
	
	/**
	 * Called by every setChannel, so the reload listener is replaced on each switch; the reload
	 * button reruns only the network request, not the cache read.
	 */
	private void initLoadView() {
		loadGlobalView = contentView.findViewById(R.id.load_global_view);
		loadGlobalView.findViewById(R.id.btn_reload).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showLoading();
						requestColumnData();
					}
				});
		showLoading();
	}
	
	private void initChannelGrid() {
		((MainActivity) getActivity()).updateChannelTitle(true, getResources().getString(R.string.select_channel));
		channelViewStub = (ViewStub) contentView.findViewById(R.id.select_channel_view);
		// A ViewStub can be inflated only once; it is looked up again from each newly inflated
		// content view, so each view creation inflates a fresh stub.
		View rootView = channelViewStub.inflate();
		channelGridView = (ChannelGridView) rootView.findViewById(R.id.channel_grid_view);
		channelGridView.setLoadDataCallback(loadDataCallback);
		loadChannels();
	}
	
	public void loadChannels() {
		// Cache then network: cached channels appear at once, and the network request runs whether
		// or not the cache had data.
		ChannelCache.getInstance().loadAsync(new ValueCallback<ChannelData>() {

			@Override
			public void onResult(ChannelData cache) {
				if (cache != null && cache.getChannels() != null) {
					channelGridView.setData(cache.getChannels(), true);
				}
				requestChannelData();
			}
		});
	}
	
	public void requestChannelData() {
		ContentRepository.getInstance().requestSpecialArea(channelDataCallback, true);
	}
	
	private void startReloadAnimation() {
		Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.article_detail_loading);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		// Keeps the rotated frame after the animation ends; stopReloadAnimation clears it.
		rotateAnimation.setFillAfter(true);
		View innerView = loadGlobalView
				.findViewById(R.id.reload_progressbar_inner);
		innerView.startAnimation(rotateAnimation);
	}

	protected void stopReloadAnimation() {
		View innerView = loadGlobalView
				.findViewById(R.id.reload_progressbar_inner);
		innerView.clearAnimation();
	}
	
	/**
	 * The loading, content, empty and failure states all use loadGlobalView, which initLoadView
	 * sets, so they are only usable after a channel has been set. The tab strip is made INVISIBLE,
	 * keeping its space, while the pager is GONE.
	 */
	public void showLoading() {
		startReloadAnimation();
		tabStrip.setVisibility(View.INVISIBLE);
		viewPager.setVisibility(View.GONE);
		loadGlobalView.setVisibility(View.VISIBLE);
		loadGlobalView.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
		loadGlobalView.findViewById(R.id.load_fail_view).setVisibility(View.GONE);
		loadGlobalView.findViewById(R.id.content_empty_view).setVisibility(View.GONE);
	}
	
	/**
	 * Hides only the overlay itself; its child views keep whatever visibility the last state gave
	 * them.
	 */
	public void showContent() {
		stopReloadAnimation();
		tabStrip.setVisibility(View.VISIBLE);
		viewPager.setVisibility(View.VISIBLE);
		loadGlobalView.setVisibility(View.GONE);
	}
	
	public void showEmptyView() {
		stopReloadAnimation();
		tabStrip.setVisibility(View.INVISIBLE);
		viewPager.setVisibility(View.GONE);
		loadGlobalView.setVisibility(View.VISIBLE);
		loadGlobalView.findViewById(R.id.loading_view).setVisibility(View.GONE);
		loadGlobalView.findViewById(R.id.load_fail_view).setVisibility(View.GONE);
		loadGlobalView.findViewById(R.id.content_empty_view).setVisibility(View.VISIBLE);
	}
	
	public void showLoadFailView() {
		stopReloadAnimation();
		tabStrip.setVisibility(View.INVISIBLE);
		viewPager.setVisibility(View.GONE);
		loadGlobalView.setVisibility(View.VISIBLE);
		loadGlobalView.findViewById(R.id.loading_view).setVisibility(View.GONE);
		loadGlobalView.findViewById(R.id.load_fail_view).setVisibility(View.VISIBLE);
		loadGlobalView.findViewById(R.id.content_empty_view).setVisibility(View.GONE);
	}

	/**
	 * Returns 0 before the view exists.
	 */
	public int getCurrentPosition() {
		if (viewPager == null)
			return 0;
		return viewPager.getCurrentItem();
	}
	
	/**
	 * A null holder or task is ignored. Example: with channel 5 selected, an event for channel 5
	 * changes nothing, while one for channel 7 clears the pages, loads channel 7 and saves its id
	 * and name.
	 */
	public void onEvent(ConfigHolder holder) {
        if (holder == null || holder.getTask() == null)
            return;

        if (holder.isActive()) {
            // On an inflated ViewStub, setVisibility applies to the inflated view, so this hides
            // the picker grid.
            channelViewStub.setVisibility(View.GONE);
        }
		Channel2 channel = holder.getTask();
		if (selectedChannel == null || channel.getId() != selectedChannel.getId()) {
			// Clearing first removes the old channel's pages, since getItemPosition returns
			// POSITION_NONE, before the loading state for the new channel shows.
			pagerAdapter.setData(null);
			setChannel(channel);
			PreferenceStore.saveSelectedChannel(channel.getId(), channel.getName());
		}
	}
	
	private void setChannel(Channel2 channel) {
		selectedChannel = channel;
		((MainActivity) getActivity()).updateChannelTitle(false, channel.getName());
		initLoadView();
		loadChannelColumns();
	}
	
	private void loadChannelColumns() {
		// Cached columns are applied only when the list is non-empty; otherwise the loading view
		// stays until the network result arrives.
		ChannelColumnCache.create(selectedChannel.getId()).loadAsync(new ValueCallback<ChannelColumnData>() {

			@Override
			public void onResult(ChannelColumnData cache) {
				if (cache != null) {
					List<Category> columns = cache.getChannelColumns();
					if (columns != null && columns.size() > 0) {
						setColumns(columns);
					}
				}
				requestColumnData();
			}
		});
	}
	
	private void requestColumnData() {
		ContentRepository.getInstance().requestChannelColumns(selectedChannel.getId(), channelColumnCallback, true);
	}
	
	private void setColumns(List<Category> columns) {
		// Data must be set before selecting page 0 and rebuilding the tabs, so the index and
		// titles match the new list.
		pagerAdapter.setData(columns);
		viewPager.setCurrentItem(0);
		tabStrip.setTabs(pagerAdapter.getTitles());
		showContent();
		showIntroOnce();
	}
	
	private void showIntroOnce() {
		// The flag is stored before the overlay is inflated, so the intro appears once; the same
		// flag makes setupViews restore the saved channel on later starts.
		if (PreferenceStore.getBoolean(PreferenceStore.KEY_SELECT_CHANNEL_SHOWED)) {
			return;
		}
		PreferenceStore.putBoolean(PreferenceStore.KEY_SELECT_CHANNEL_SHOWED, true);
		ViewGroup contentView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
		// With attachToRoot true, inflate returns the activity content root, so the lookup below
		// searches all of it; a tap hides the intro's root view.
		View introView = LayoutInflater.from(getActivity()).inflate(R.layout.channel_intro_view, contentView, true);
		introView.findViewById(R.id.rootview).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.setVisibility(View.GONE);
			}
		});
	}

	private BaseRecyclerView.LoadDataCallback loadDataCallback = new BaseRecyclerView.LoadDataCallback() {
		
		@Override
		public void onLoadMore() {
		}
		
		@Override
		public void onRefresh() {
			// Pull-to-refresh repeats only the network request; load-more does nothing.
			requestChannelData();
		}
	};
	
	private ContentRepository.ResultCallback<ChannelData> channelDataCallback = new ContentRepository.ResultCallback<ChannelData>() {

		@Override
		public void onResult(ChannelData result, ApiResult error, boolean fromServer) {
			// The mode is set before any data or failure state is applied. finishLoading runs on
			// both success and failure.
			channelGridView.setMode(fromServer);
			if (error == null) {
				channelGridView.setData(result.getChannels(), true);
			} else {
				channelGridView.showLoadError();
			}
			channelGridView.finishLoading();
		}
	}; 
	
	private ContentRepository.ResultCallback<ChannelColumnData> channelColumnCallback = new ContentRepository.ResultCallback<ChannelColumnData>() {

		@Override
		public void onResult(ChannelColumnData result, ApiResult error, boolean fromServer) {
			// Results that arrive after the fragment has left its activity are dropped.
			if (getActivity() == null)
				return;
			
			if (error == null) {
				List<Category> columns = result.getChannelColumns();
				if (columns != null && columns.size() > 0) {
					setColumns(columns);
				} else {
					showEmptyView();
				}
			} else if (pagerAdapter.getCount() <= 0) {
				showLoadFailView();
			}
		}
	}; 
	
	private class ChannelPageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			tabStrip.setSelectedIndex(position);
			// Reports the title of the newly selected column; the title array is rebuilt from the
			// columns on each call.
			StatHelper.reportEventAndStat(getActivity(), "channel_column_switch", "column", pagerAdapter.getTitles()[position]);
		}
	}
	
	private class TabSwitchListener implements TabStripView.TabSelectListener {

		@Override
		public void onTabSelected(int position) {
			// Moving the pager fires onPageSelected when the page changes, which in turn updates
			// the strip's selection.
			viewPager.setCurrentItem(position);
		}
	}
	
	private class ChannelPagerAdapter extends FragmentPagerAdapter {
		private List<Category> columns;

		public ChannelPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// A waterfall-type column gets a WaterfallFlowFragment keyed by column id; any other
			// type gets a news fragment keyed by the selected channel id and column id.
			Fragment fragment = null;
			if (columns != null && position >= 0 && position < columns.size()) {
				Category category = columns.get(position);
				if (category.getType() == Category.ColumnType.WATERFALL.value) {
					fragment = WaterfallFlowFragment.newInstance(category.getId());
				} else {
					fragment = ChannelColumnNewsFragment.newInstance(selectedChannel.getId(), category.getId());
				}
			}
			return fragment;
		}
		
		@Override
		public long getItemId(int position) {
			// The column id serves as the item id, which FragmentPagerAdapter uses to tag and find
			// existing page fragments; an out-of-range position gives -1.
			if (columns != null && position >= 0 && position < columns.size()) {
				return columns.get(position).getId();
			}
			return -1L;
		}
		
		@Override
		public int getCount() {
			return columns == null ? 0 : columns.size();
		}

		public void setData(List<Category> data) {
			// Stores the list reference as given; null clears all pages.
			this.columns = data;
			notifyDataSetChanged();//通知ViewPager字数量改变
		}

		public String[] getTitles() {
			// The array length equals getCount; for example, 3 columns give their 3 names in list
			// order.
			String[] titles = null;
			if (columns != null) {
				titles = new String[columns.size()];
			} else {
				titles = new String[0];
			}
			
			if (columns != null) {
				int index = 0;
				for (Category column : columns) {
					titles[index++] = column.getName();
				}
			}
			
			return titles;
		}
		
		// Every page is recreated when the column list changes
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;  
		}
	}
}
