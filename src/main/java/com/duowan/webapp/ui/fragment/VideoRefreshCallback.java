/*
 * Handles a parsed VideoList from a refresh. Its items replace the fragment's videoList with the
 * new page number, the adapter refreshes and recordPage runs with true. An error shows the empty
 * view, and onFinish calls callStopLoading.
 */
package com.duowan.webapp.ui.fragment;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.webapp.logic.model.VideoList;


/**
 * Puts page 1 of the channel's videos in the list.
 */
class VideoRefreshCallback extends Listener<VideoList> {
	private final VideoTemplateFragment fragment;
	private final String deviceId;

	VideoRefreshCallback(VideoTemplateFragment fragment, String deviceId) {
		this.fragment = fragment;
		this.deviceId = deviceId;
	}

	@Override
	public void onSuccess(VideoList response) {
		// Unlike load-more, an empty list is accepted here and clears what was shown; a null
		// response or null list changes nothing.
		if (!fragment.isAdded() || response == null || response.getList() == null) {
			return;
		}
		fragment.videoList.getList().clear();
		fragment.videoList.getList().addAll(response.getList());
		fragment.videoList.setPageNo(response.getPageNo());
		fragment.adapter.notifyDataSetChanged();
		VideoTemplateFragment.recordPage(fragment, true);
	}

	@Override
	public void onError(NetroidError error) {
		if (fragment.isAdded()) {
			fragment.showEmpty();
		}
	}

	@Override
	public void onFinish() {
		if (fragment.isAdded()) {
			VideoTemplateFragment.callStopLoading(fragment);
		}
	}
}
