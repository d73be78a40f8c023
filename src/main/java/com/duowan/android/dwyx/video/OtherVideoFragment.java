/*
 * Lists the videos of one user, whose id arrives as the int argument "uid". After the view is
 * created it reads that id and, if the id is positive, passes it to the OtherVideoView and starts
 * a load. On destroy it cancels the repository's user-video request.
 */
package com.duowan.android.dwyx.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.base.BaseTrackedFragment;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.video.view.OtherVideoView;
import com.duowan.webapp.R;

public class OtherVideoFragment extends BaseTrackedFragment {

	private OtherVideoView otherVideoView;

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.other_video_fragment, container,
				false);
		findViews();
		return rootView;
	}

	private void findViews() {
		otherVideoView = (OtherVideoView) rootView
				.findViewById(R.id.other_video_view);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadUserVideos();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ContentRepository.getInstance().cancelUserVideos();
	}

	/**
	 * 从外部参数提取uid并载入
	 */
	public void loadUserVideos() {
		Bundle args = getArguments();
		// getInt returns 0 when "uid" is missing, and showUserVideos then skips it; the arguments
		// bundle itself must not be null.
		int userId = args.getInt("uid");
		showUserVideos(userId);
	}

	/**
	 * Can be called again after the view exists to show another user in the same view.
	 */
	public void showUserVideos(int userId) {
		// Ids of zero or below are ignored and the view keeps what it showed; for example, a
		// missing uid gives 0 and no load.
		if (userId > 0) {
			otherVideoView.setUserId(userId);
			otherVideoView.load();
		}
	}

}
