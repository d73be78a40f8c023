/*
 * Handles a parsed VideoList from a load-more request. A non-empty list is appended to the
 * fragment's videoList with its page number, the adapter refreshes and recordPage runs with false.
 * onFinish calls callStopLoading for an attached fragment.
 */
package com.duowan.webapp.ui.fragment;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.webapp.logic.model.VideoList;
import com.duowan.webapp.util.ToastUtils;

/**
 * Adds the next page of videos; an empty page says the list is at its end.
 */
class VideoLoadMoreCallback extends Listener<VideoList> {
	private final VideoTemplateFragment fragment;
	private final String deviceId;

	VideoLoadMoreCallback(VideoTemplateFragment fragment, String deviceId) {
		this.fragment = fragment;
		this.deviceId = deviceId;
	}

	@Override
	public void onSuccess(VideoList response) {
		// A null response or null list is dropped silently, while an empty list gets the last-page
		// toast below.
		if (!fragment.isAdded() || response == null || response.getList() == null) {
			return;
		}
		if (response.getList().isEmpty()) {
			ToastUtils.show("亲,已经是最后一页了..");
			return;
		}
		fragment.videoList.getList().addAll(response.getList());
		fragment.videoList.setPageNo(response.getPageNo());
		fragment.adapter.notifyDataSetChanged();
		VideoTemplateFragment.recordPage(fragment, false);
	}

	@Override
	public void onFinish() {
		if (fragment.isAdded()) {
			VideoTemplateFragment.callStopLoading(fragment);
		}
	}
}
