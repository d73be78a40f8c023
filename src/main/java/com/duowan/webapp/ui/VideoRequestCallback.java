/*
 * Handles the resolved video for T5PlayerActivity. It keeps the video for the definition choice
 * and picks the first stream with a main URL, in the order standard, low, high. It then labels the
 * definition button, stores the URL and sends msgIdle to the playback handler. With no usable
 * stream the user sees the not-network toast.
 */
package com.duowan.webapp.ui;

import com.duowan.webapp.common.player.T5PlayerActivity;
import com.duowan.webapp.R;
import com.duowan.webapp.common.api.LetvVideoApi;
import com.duowan.webapp.logic.model.LetvVideo;
import com.duowan.webapp.util.StringUtils;
import com.duowan.webapp.util.ToastUtils;

/**
 * A player screen's VU answer: plays the standard stream (or the first one there is) and
 * keeps the video for the definition choice.
 */
class VideoRequestCallback implements LetvVideoApi.Callback {

	private final T5PlayerActivity activity;

	VideoRequestCallback(T5PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVideo(LetvVideo video) {
		// An answer that arrives after the screen has started finishing is dropped, so no state is
		// set on a closing activity.
		if (activity.isFinishing()) {
			return;
		}
		// The video is stored even when no stream turns out to be playable.
		activity.video = video;
		// The two arrays run in parallel: streams[i] is labelled by names[i]. For example, if
		// video_2 is null and video_1 has a main URL, i is 1 and the button reads low definition.
		LetvVideo.Letv[] streams = {video.getVideo_2(), video.getVideo_1(), video.getVideo_3()};
		int[] names = {R.string.standard_definition, R.string.low_definition, R.string.high_definition};
		for (int i = 0; i < streams.length; i++) {
			if (streams[i] != null && !StringUtils.isEmpty(streams[i].getMain_url())) {
				activity.definitionButton.setText(names[i]);
				activity.videoUrl = streams[i].getMain_url();
				activity.playbackHandler.sendEmptyMessage(T5PlayerActivity.msgIdle);
				return;
			}
		}
		// Reached only when each of the three streams is null or has an empty main URL. The
		// message is not shown, because onError always shows the not-network string.
		onError("no stream");
	}

	@Override
	public void onError(String message) {
		ToastUtils.show(activity.getString(R.string.not_network));
	}
}
