/*
 * Builds the recommendation feed as a column of sections inside a pull-to-refresh scroll view: a
 * carousel, recommended videos, hot users, one list per game channel, and a footer. It also
 * switches between loading, load-failed and empty-content states. On view creation it first takes
 * data from RecommendVideoCache, reorders the channels by the id list saved under "channel_sort",
 * and then asks ContentRepository for fresh data. dataCallback sorts that reply on a background
 * task and rebuilds the sections. The shared data field feeds showSections, refreshChannelViews
 * and the sort listener, and sectionCount marks where the channel lists start so a drag-sort can
 * rebuild them alone.
 */
package com.duowan.android.dwyx.video;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.duowan.android.dwyx.api.cache.RecommendVideoCache;
import com.duowan.android.dwyx.api.cache.ValueCallback;
import com.duowan.android.dwyx.api.data.RecommendVideoData;
import com.duowan.android.dwyx.base.BaseTrackedFragment;
import com.duowan.android.dwyx.config.AppConstants;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.Banner2;
import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.model.VideoPage;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.prefs.PreferenceStore;
import com.duowan.android.dwyx.video.view.CarouselView;
import com.duowan.android.dwyx.video.view.ChannelDragSortView;
import com.duowan.android.dwyx.video.view.ChannelVideoView;
import com.duowan.android.dwyx.video.view.RecommendUserView;
import com.duowan.android.dwyx.video.view.RecommendVideoView;
import com.duowan.webapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import de.greenrobot.event.EventBus;

public class RecommendFragment extends BaseTrackedFragment {

	private PullToRefreshScrollView refreshLayout;
	private View emptyView;

	private View rootView;

	private LinearLayout container;

	private RecommendVideoData data;

	private PopupWindow sortPopup;

	private ChannelDragSortView channelSortView;

	private CarouselView carouselView;

	private RecommendUserView recommendUserView;

	/**
	 * Number of fixed sections (carousel, recommended videos, hot users) added by the last
	 * showSections; children at this index and later are channel lists plus the footer.
	 */
	private int sectionCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy; User events can arrive at any point in between,
		// which is why onEvent checks recommendUserView for null.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		ContentRepository.getInstance().cancelRecommendVideos();
		// A popup that is still showing would otherwise stay on screen after the fragment is gone.
		if (sortPopup != null && sortPopup.isShowing()) {
			sortPopup.dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.recommend_video_fragment,
				container, false);
		initViews();
		return rootView;
	}

	private void initViews() {
		emptyView = rootView.findViewById(R.id.empty_view);
		// The spinner starts at once because requestRecommend begins loading right after the view
		// is created.
		startReloadAnimation();
		emptyView.findViewById(R.id.btn_reload).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// A retry first switches to the loading state; dataCallback then picks the
						// next state from the reply.
						showLoading();
						loadData();
					}
				});

		refreshLayout = (PullToRefreshScrollView) rootView
				.findViewById(R.id.root_view);
		// Only pulling down from the top triggers a refresh; there is no pull-up paging.
		refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshLayout
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						loadData();
					}
				});
		refreshLayout
				.getRefreshableView().setFillViewport(true);
		container = (LinearLayout) rootView.findViewById(R.id.ll_container);
	}

	
	/**
	 * The linear interpolator keeps the animation at constant speed, and fillAfter holds its last
	 * frame once it ends.
	 */
	private void startReloadAnimation() {
		Animation animation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.article_detail_loading);
		animation.setInterpolator(new LinearInterpolator());
		animation.setFillAfter(true);
		emptyView.findViewById(R.id.reload_progressbar_inner).startAnimation(
				animation);
	}

	protected void stopReloadAnimation() {
		emptyView.findViewById(R.id.reload_progressbar_inner).clearAnimation();
	}

	/**
	 * Cached data is only stored and sorted here, not drawn. It appears on screen only if the
	 * later repository reply has a non-null ret, in which case dataCallback falls back to
	 * showSections with this data.
	 */
	private void requestRecommend() {
		RecommendVideoCache.getInstance().loadAsync(
				new ValueCallback<RecommendVideoData>() {

					@Override
					public void onResult(RecommendVideoData result) {
						// Results that arrive while getActivity() returns null are dropped.
						if (getActivity() != null) {
							data = result;
                            sortChannels();
                            loadData();
						}
					}
				});
		
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		requestRecommend();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (carouselView!=null) {
			carouselView.stopPlay();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (carouselView!=null) {
			carouselView.startPlay();
		}
	}

	/**
	 * Every reply to this request lands in dataCallback.
	 */
	public void loadData() {
		ContentRepository.getInstance().requestRecommendVideos(dataCallback,
				true);
	}

	/**
	 * When ret is null, the result replaces data: empty data shows the empty-content state,
	 * otherwise channels are sorted off the main thread and the sections are redrawn. When ret is
	 * not null, data is kept, so earlier (for example cached) data is redrawn, or the failure view
	 * appears if there is none.
	 */
	private ContentRepository.ResultCallback<RecommendVideoData> dataCallback = new ContentRepository.ResultCallback<RecommendVideoData>() {

		@Override
		public void onResult(RecommendVideoData result, ApiResult ret,
				boolean fromCache) {
			if (getActivity()!=null) {
				// Ends the pull indicator for every reply, including replies to a reload-button
				// retry.
				refreshLayout.onRefreshComplete();
   				if (ret == null) {
   					data = result;
   					if (hasNoData()) {
   						showContent();
   					} else {
   						sortChannelsAsync();
   					}
   				} else {
   					if (hasNoData()) {
   						showLoadFail();
   					} else {
   						showSections();
   					}
   				}
			}
		}
	};

	private boolean hasNoData() {
		// A null data counts as empty, so hasNoData is true until some result has been stored.
		return data != null ? data.isDataEmpty() : true;
	}

	public void showLoading() {
		startReloadAnimation();
		// In DISABLED mode the user cannot start another refresh by pulling while this load runs.
		refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshLayout.setVisibility(View.VISIBLE);
		refreshLayout.setBackgroundResource(R.color.transparent);
		emptyView.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
		emptyView.findViewById(R.id.load_fail_view).setVisibility(View.GONE);
		emptyView.findViewById(R.id.content_empty_view).setVisibility(
				View.GONE);
	}

	public void showContent() {
		stopReloadAnimation();
		// Removes old sections so the empty-content message is not shown next to stale content.
		container.removeAllViews();
		refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshLayout.setVisibility(View.VISIBLE);
		refreshLayout.setBackgroundResource(R.color.transparent);
		emptyView.findViewById(R.id.loading_view).setVisibility(View.GONE);
		emptyView.findViewById(R.id.load_fail_view).setVisibility(View.GONE);
		emptyView.findViewById(R.id.content_empty_view).setVisibility(
				View.VISIBLE);
	}

	public void showLoadFail() {
		stopReloadAnimation();
		// Unlike showContent, this hides the scroll view entirely, so only the reload button can
		// start loading again.
		refreshLayout.setVisibility(View.GONE);
		refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshLayout.setBackgroundResource(R.color.transparent);
		emptyView.findViewById(R.id.loading_view).setVisibility(View.GONE);
		emptyView.findViewById(R.id.load_fail_view).setVisibility(View.VISIBLE);
		emptyView.findViewById(R.id.content_empty_view).setVisibility(
				View.GONE);
	}
	
	/**
	 * EventBus calls this for posted User objects; a user posted before a hot-user section exists
	 * is dropped.
	 */
	public void onEvent(User user) {
        if (user != null && recommendUserView != null) {
			recommendUserView.addUser(user);
		}
	}
	
	/**
	 * sortChannels runs in doInBackground and showSections runs in onPostExecute on the main
	 * thread, so views are rebuilt only after the order is final.
	 */
	private void sortChannelsAsync(){
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				sortChannels();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				if (data!=null) {
                    showSections();
				}
			}
		}.execute();
	}
	
	/**
	 * Puts the channels listed in the saved "channel_sort" ids first, in saved order, followed by
	 * the rest in network order; saved ids with no matching channel are skipped. Example: saved
	 * "3,1," with network channels [1,2,3] gives [3,1,2]. split drops the trailing empty piece, so
	 * the trailing comma that sortFinishListener writes has no effect.
	 */
	private void sortChannels(){
		if (data!=null&&data.getGameChannels()!=null) {
			List<VideoPage> channelsFromNet = data.getGameChannels();
			List<VideoPage> sortedChannels = new ArrayList<VideoPage>();
			List<String> sortedChannelIds = null;

			String sort = PreferenceStore.getString("channel_sort");
			if (null != sort) {
				sortedChannelIds = new ArrayList<String>(Arrays.asList(sort
						.split(",")));
			}
			List<VideoPage> unsortedChannel = new ArrayList<VideoPage>();
			// With no saved order, the network order is kept unchanged.
			if (null !=sortedChannelIds&&sortedChannelIds.size() > 0) {
				for (VideoPage c : channelsFromNet) {
					boolean inSavedChannelList = false;
					for (String s : sortedChannelIds) {
						if (c.getId() == Integer.valueOf(s)) {
							inSavedChannelList = true;
						}
					}
					if (!inSavedChannelList) {
						unsortedChannel.add(c);
					}
				}

				for (String s : sortedChannelIds) {
					for (VideoPage c : channelsFromNet) {
						if (c.getId() == Integer.valueOf(s)) {
							sortedChannels.add(c);
						}
					}
				}
				sortedChannels.addAll(unsortedChannel);
			}else {
				sortedChannels.addAll(channelsFromNet);
			}
	
			data.setGameChannels(sortedChannels);
		}
	}

	/**
	 * Rebuilds everything from data, which must not be null. It resets sectionCount, clears the
	 * container, and adds each fixed section only when its list is non-empty and the fragment is
	 * attached. The channel lists and footer are then appended after those sections.
	 */
	private void showSections() {
		stopReloadAnimation();
		sectionCount = 0;
		refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshLayout.setVisibility(View.VISIBLE);
		refreshLayout.setBackgroundResource(R.color.activity_bg);
		container.removeAllViews();
		//添加轮播view
		List<Banner2> carouselVideos = data.getCarouselVideos();
		if (null != carouselVideos&&carouselVideos.size()>0&&getActivity()!=null) {
			sectionCount++;
			carouselView = new CarouselView(getActivity());
			carouselView.setUpData(carouselVideos);
			// Height is the screen width divided by 2.057; for example, 1080 px wide gives (int)
			// 525.03 = 525 px.
			LayoutParams carouselViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(AppConstants.SCREEN_WIDTH/2.057));
			container.addView(carouselView, carouselViewLp);
		}
		//添加推荐视频view
		List<Video2> recommendVideos = data.getRecommendVideos();
		if (null !=recommendVideos&&recommendVideos.size()>0&&getActivity()!=null) {	
			sectionCount++;
			RecommendVideoView  videoSectionView = new RecommendVideoView(getActivity());
			videoSectionView.setUpData(recommendVideos,data.getAlgorithm());
			// A fixed 900 px height, not scaled by density.
			LayoutParams  videoSectionLp = new LayoutParams(LayoutParams.MATCH_PARENT, 900);
			// The inner list is then registered with the parent as a view to ignore; this cast
			// requires the parent fragment to be a VideoFragment.
			container.addView(videoSectionView, videoSectionLp);
            ((VideoFragment) getParentFragment()).setIgnoreView(videoSectionView.getVideoRecyclerView());
		}
		//添加推荐明星view
		List<User> hotUsers = data.getHotUsers();
		if (null!=hotUsers&&hotUsers.size()>0&&getActivity()!=null) {
			sectionCount++;
			recommendUserView = new RecommendUserView(getActivity());
			recommendUserView.setUpData(hotUsers);
			// 142 dp converted to pixels; for example, density 3.0 gives 426 px.
			LayoutParams  recommendUserViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(142.0F*AppConstants.SCREEN_DENSITY));
			container.addView(recommendUserView, recommendUserViewLp);
            ((VideoFragment) getParentFragment()).setIgnoreView(recommendUserView.getUserRecyclerView());
		}
		//添加视频列表
		List<VideoPage> channels = data.getGameChannels();
		if (channels != null&& channels.size()>0 && getActivity()!=null) {
			refreshChannelViews();
			
			// Clearing the old popup makes onSort build a new PopupWindow around the fresh
			// channelSortView.
			sortPopup = null;
			channelSortView = new ChannelDragSortView(getActivity());
			channelSortView.setFinishListener(sortFinishListener);
			channelSortView.setUpData(channels);
		}
	}
	
	
	/**
	 * Runs when drag sorting finishes. It closes the popup and, if the order changed, stores the
	 * new list in data and rebuilds the channel views. It then saves the ids as a comma-ended
	 * string, e.g. channels 3,1,2 become "3,1,2,", which sortChannels reads on the next load, and
	 * reports a stat event.
	 */
	public View.OnClickListener sortFinishListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (sortPopup != null) {
					sortPopup.dismiss();
				}
				if (channelSortView.isChanged()) {
					List<VideoPage> channels = channelSortView
							.getChannels();
					data.setGameChannels(channels);
					refreshChannelViews();
					StringBuilder sb = new StringBuilder();
					for (VideoPage channel : channels) {
						sb.append(channel.getId()).append(",");
					}
					PreferenceStore.putString("channel_sort", sb.toString());
					StatHelper.reportEventAndStat(getActivity(), "sort_channel_finish", "sort_channel_finish", "sort_channel_finish");
				}
			}
	};
	
	 /**
	  * Removes every child after the first sectionCount, i.e. the old channel lists and footer,
	  * then adds one ChannelVideoView per channel that has at least one video, plus a new footer.
	  * Example: sectionCount 3 with 8 children removes 5 views starting at index 3.
	  */
	 public void refreshChannelViews(){
		// 清除已添加的视频列表view
			int childCount = container.getChildCount();
			if(childCount>sectionCount){
				container.removeViews(sectionCount, container.getChildCount() - sectionCount);
			}
			LayoutParams channelVideoViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			for (VideoPage channel : data.getGameChannels()) {
				if (channel.getVideos() != null && channel.getVideos().size() > 0) {
					ChannelVideoView channelVideoView= new ChannelVideoView(getActivity());
					channelVideoView.setOnSortListener(sortClickListener);
					channelVideoView.setUpData(channel);
					container.addView(channelVideoView,channelVideoViewLp);
				}
			}
			
			//Footer
			View footer = LayoutInflater.from(getActivity()).inflate(R.layout.common_footer_view, container, false);
	        LayoutParams footerLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			container.addView(footer, footerLp);
	} 
	 
	 
	    /**
	     * Called from a channel's sort control. It builds one full-screen, focusable popup around
	     * channelSortView on first use and afterwards reuses it, showing it at the top of the
	     * window's root view only when it is not already showing.
	     */
	    private ChannelVideoView.SortListener sortClickListener = new ChannelVideoView.SortListener() {

			@SuppressWarnings("deprecation")
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public void onSort() {
				// 获取屏幕显示根view
			      View rootView = getActivity().getWindow()
			                  .getDecorView().findViewById(android.R.id.content)
			                  .getRootView();
			         if (sortPopup != null) {
						if (!sortPopup.isShowing()) {
							sortPopup
									.showAtLocation(rootView, Gravity.TOP, 0, + 0);
			 			 }
					 }else {
						 sortPopup = new PopupWindow(channelSortView,
									LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true);
						 sortPopup.setBackgroundDrawable(getResources().getDrawable(R.color.popup_bg));
						 sortPopup.setTouchable(true);
						 sortPopup.setOutsideTouchable(false);
						 // Touches that no child of channelSortView handles reach this listener
						 // and dismiss the popup.
						 channelSortView.setOnTouchListener(new View.OnTouchListener() {

								@Override
								public boolean onTouch(View v, MotionEvent event) {
									sortPopup.dismiss();
									return true;
								}
						 });
						 sortPopup
							.showAtLocation(rootView, Gravity.TOP, 0, + 0);
					}
					// Reported on every sort click, whether the popup was created or reused.
					StatHelper.reportEventAndStat(getActivity(), "sort_channel_click", "sort_channel", "sort_channel");
				}
			    
			 
		};
	
}
