package com.duowan.webapp.framework.ui;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.logic.model.VideoList;

/**
 * Shows the banner with the guide's items, when there are any and the page is still shown.
 */
class GuideResponseListener extends Listener<VideoList> {

	private final BaseSubModuleFragment fragment;

	GuideResponseListener(BaseSubModuleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(VideoList response) {
		if (response == null || response.getList().isEmpty() || !fragment.isAdded()) {
			return;
		}
		fragment.videos.clear();
		fragment.videos.addAll(response.getList());
		fragment.showBanner();
	}
}
