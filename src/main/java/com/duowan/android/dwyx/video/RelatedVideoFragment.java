/*
 * Shows videos related to one video id in a BaseVideoView. After the view is created it loads
 * using the int argument "vid", and loadVideoById lets a caller point the same view at another id
 * later. On destroy it cancels the repository's related-video request.
 */
package com.duowan.android.dwyx.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.base.BaseTrackedFragment;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.video.view.BaseVideoView;
import com.duowan.webapp.R;

public class RelatedVideoFragment extends BaseTrackedFragment {

	private BaseVideoView videoView;

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.related_video_fragment,
				container, false);
		findViews();
		return rootView;
	}

	private void findViews() {
		videoView = (BaseVideoView) rootView.findViewById(R.id.base_video_view);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadVideoFromArgs();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ContentRepository.getInstance().cancelRelatedVideos();
	}

	/**
	 * 从外部参数提取video并载入
	 */
	public void loadVideoFromArgs() {
		Bundle args = getArguments();
		// There is no positivity check here: a missing "vid" gives 0, which is still set and
		// loaded. The arguments bundle must not be null.
		int vid = args.getInt("vid");
		videoView.setVideoId(vid);
		videoView.load();
	}

	public void loadVideoById(int videoId) {
		videoView.setVideoId(videoId);
		videoView.load();
	}
}
