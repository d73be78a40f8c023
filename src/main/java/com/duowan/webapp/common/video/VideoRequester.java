package com.duowan.webapp.common.video;

import com.duowan.webapp.common.api.LetvVideoApi;

/**
 * Requests a LeTV video's streams by its VU for the player screens.
 */
public final class VideoRequester {

	private VideoRequester() {
	}

	public static void requestByVu(String vu, LetvVideoApi.Callback callback) {
		LetvVideoApi.getVideo(vu, callback);
	}
}
