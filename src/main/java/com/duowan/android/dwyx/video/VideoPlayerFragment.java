/*
 * Landscape local-mode player: the activity passes a Video2 through setVideo, which loads it into
 * the VideoPlayerView only when its vid differs from the current one. The player pauses on each
 * pause, is asked to resume on later resumes, and stops on every stop.
 */
package com.duowan.android.dwyx.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.base.BaseTrackedFragment;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.video.view.VideoPlayerView;
import com.duowan.webapp.R;

public class VideoPlayerFragment extends BaseTrackedFragment {

	private View rootView;

	private VideoPlayerView videoPlayerView;
	private Video2 video;
	private boolean wasPaused;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.video_player_fragment, container, false);
		initView();
		return rootView;
	}

	private void initView() {
		videoPlayerView= (VideoPlayerView) rootView.findViewById(R.id.video_player_view);
		// Both modes are set once when the view is built, before any video arrives.
		videoPlayerView.setLandscape(true);
		videoPlayerView.setLocalMode();
	}
	
	/**
	 * 设置要显示的视频
	 */
	public void setVideo(Video2 video) {
		if(this.video == null || this.video.getVid() != video.getVid()) {
			this.video = video;
			videoPlayerView.setUpLocalData(video);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	public void exitFullscreen() {
		if(videoPlayerView != null) {
			// Here leaving fullscreen releases the player rather than toggling it.
			videoPlayerView.release();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		videoPlayerView.stopPlayback();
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
		// Resuming is only requested after at least one pause, so the first onResume does nothing.
		if(wasPaused) {
			videoPlayerView.resumeIfAllowed();
		}
	}
	
}
