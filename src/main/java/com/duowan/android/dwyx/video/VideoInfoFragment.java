/*
 * Video details page: a player sized to a 16:9 strip above a tab strip and a pager with three
 * pages, namely comments, the uploader's other videos and related videos. The activity calls
 * setVideo, which builds the pages for the first video and afterwards rewrites each page's
 * arguments and reloads the visible ones. The comment page reports its data back through
 * onCommentDataLoaded, which swaps in the video from that data, hands it to the player and, if the
 * original video had no uploader id, fills the other videos page. Rotation hides or shows the tabs
 * and switches the player layout. A Boolean EventBus event of false pauses the player for
 * confirmation.
 */
package com.duowan.android.dwyx.video;

import de.greenrobot.event.EventBus;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.android.dwyx.api.data.CommentData;
import com.duowan.android.dwyx.base.BaseTrackedFragment;
import com.duowan.android.dwyx.base.adapter.FragmentListPagerAdapter;
import com.duowan.android.dwyx.config.AppConstants;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.video.view.VideoPlayerView;
import com.duowan.android.dwyx.view.TabStripView;
import com.duowan.webapp.R;

import java.util.ArrayList;
import java.util.List;

public class VideoInfoFragment extends BaseTrackedFragment {

	private View rootView;

	public static final String EXTRA_VID = "vid";
	public static final String EXTRA_UID = "uid";
	private ViewPager viewPager;
	private TabStripView tabStripView;
	private FragmentListPagerAdapter adapter;
	private VideoPlayerView videoPlayerView;
	private Video2 video;
	/**
	 * Set in every onPause; onResume asks the player to resume only after a pause has happened.
	 */
	private boolean wasPaused;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.video_info_fragment, container, false);
		initView();
		return rootView;
	}

	private void initView() {
		tabStripView = (TabStripView) rootView.findViewById(R.id.tab_strip_view);
		tabStripView.setOnSwitchListener(new TabSwitchListener());
		String[] tabTitles = new String[]{getResources().getString(R.string.channel_video_comment), 
				getResources().getString(R.string.channel_other_video), 
				getResources().getString(R.string.channel_related_video)};
		tabStripView.setTabs(tabTitles);

		videoPlayerView= (VideoPlayerView) rootView.findViewById(R.id.video_player_view);
		// Keeps a 16:9 ratio to the screen width using integer division, for example 1080 * 9 / 16
		// = 607.
		int height = AppConstants.SCREEN_WIDTH * 9 / 16;
		videoPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

		viewPager = (ViewPager)rootView.findViewById(R.id.vp_game_channel);
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}


	private class TabSwitchListener implements TabStripView.TabSelectListener {

		@Override
		public void onTabSelected(int index) {
			viewPager.setCurrentItem(index);
		}
	}

	private List<Fragment> createFragments() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		// Page order fixes the indices that setVideo and onCommentDataLoaded rely on: 0 comments,
		// 1 other videos, 2 related videos.
		VideoCommentFragment videoCommentFragment = new VideoCommentFragment();
		Bundle videoCommentBundle = new Bundle();
		videoCommentBundle.putInt(EXTRA_VID, video.getVid());
		videoCommentFragment.setArguments(videoCommentBundle);
		fragments.add(videoCommentFragment);

		OtherVideoFragment otherVideoFragment = new OtherVideoFragment();
		Bundle otherVideoBundle = new Bundle();
		// Page 1 gets the uploader id under "uid"; pages 0 and 2 get the video id under "vid".
		otherVideoBundle.putInt(EXTRA_UID, video.getYyuid());
		otherVideoFragment.setArguments(otherVideoBundle);
		fragments.add(otherVideoFragment);

		RelatedVideoFragment relatedVideoFragment = new RelatedVideoFragment();
		Bundle relatedVideoBundle = new Bundle();
		relatedVideoBundle.putInt(EXTRA_VID, video.getVid());
		relatedVideoFragment.setArguments(relatedVideoBundle);
		fragments.add(relatedVideoFragment);
		return fragments;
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
			tabStripView.setSelectedIndex(position);
			
			// Page 0 reports tab video_author, page 1 other_video, and page 2 related_video.
			if(position == 0) {
				StatHelper.reportEventAndStat(getActivity(), "video_info_tab_switch", "tab", "video_author");
			} else if(position ==  1) {
				StatHelper.reportEventAndStat(getActivity(), "video_info_tab_switch", "tab", "other_video");
			} else {
				StatHelper.reportEventAndStat(getActivity(), "video_info_tab_switch", "tab", "related_video");
			}
		}
	}

	/**
	 * 设置要显示的视频
	 */
	public void setVideo(Video2 video) {
		// Acts only for the first video or a different vid, so calling with vid 5 twice builds the
		// pages once and then does nothing. The view must already exist, since viewPager is used.
		if(this.video == null || this.video.getVid() != video.getVid()) {
			this.video = video;
			if(adapter == null) {
				List<Fragment> fragments = createFragments();
				adapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
				viewPager.setAdapter(adapter);
			} else {
				// 直接刷新可见fragment展示的数据
				for(int i=0; i<adapter.getCount(); i++) {
					// Arguments are rewritten for every page so a page that later loads from its
					// arguments reads the new ids; only visible pages reload now.
					Bundle args = adapter.getFragment(i).getArguments();
					if(i == 1) {
						args.putInt(EXTRA_UID, video.getYyuid());
					} else {
						args.putInt(EXTRA_VID, video.getVid());
					}
					if(adapter.getFragment(i).isVisible()) {
						// Each page has its own reload call: comments by vid, other videos by
						// uploader id, related videos by vid.
						if(i == 0) {
							((VideoCommentFragment)adapter.getFragment(i)).loadVideo(video.getVid());
						} else if(i==1) {
							((OtherVideoFragment)adapter.getFragment(i)).showUserVideos(video.getYyuid());
						} else {
							((RelatedVideoFragment)adapter.getFragment(i)).loadVideoById(video.getVid());
						}
					}
				}
			}
		}
	}
	
	/**
	 * VideoCommentFragment评论数据加载回调
	 */
	public void onCommentDataLoaded(CommentData data) {
		// Ignored once detached from the activity.
		if(getActivity() == null) {
			return;
		}
		if(data != null && video != null) {
			Video2 commentVideo = data.getVideo();
			// Only when the current video had no uploader id (yyuid of 0 or below), as with one
			// built from a bare vid, and page 1 is visible, is that page filled from the uploader
			// id in the comment data.
			if(commentVideo != null && video.getYyuid() <= 0 && adapter.getFragment(1).isVisible()) {
				((OtherVideoFragment)adapter.getFragment(1)).showUserVideos(commentVideo.getYyuid());
			}
			// The field is replaced by the comment data's video, so later setVideo comparisons use
			// its vid.
			video = commentVideo;
			videoPlayerView.setUpData(video);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}


	public void handleConfigurationChanged(Configuration newConfig) {
		// Landscape hides the tabs and pager and portrait shows them; other values leave them as
		// they are. The player gets the full screen layout only in landscape.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			tabStripView.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			tabStripView.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.VISIBLE);
		}
		videoPlayerView.applyFullScreenLayout(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
	}
	
	public void exitFullscreen() {
		if(videoPlayerView != null) {
			videoPlayerView.toggleFullScreen();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Playback stops and the bus is left on every stop.
		videoPlayerView.stopPlayback();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		wasPaused = true;
		videoPlayerView.pauseIfPlaying();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(wasPaused) {
			videoPlayerView.resumeIfAllowed();
		}
	}
	
	public void onEvent(Boolean isWifi) {
    	// A false value pauses the player pending confirmation; true does nothing.
    	if(videoPlayerView != null && !isWifi) {
    		videoPlayerView.pauseForConfirm();
    	}
    }
	
}
