package com.duowan.webapp.common.api;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.StringRequest;
import com.duowan.webapp.logic.model.LetvVideo;
import com.duowan.webapp.logic.network.RequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Looks up a LeTV video by its VU: the streams of its three definitions.
 */
public final class LetvVideoApi {

	/** Hears the video's streams, or an error, on the main thread. */
	public interface Callback {
		void onVideo(LetvVideo video);

		void onError(String message);
	}

	private LetvVideoApi() {
	}

	public static void getVideo(String vu, final Callback callback) {
		RequestManager.getRequestQueue().add(new StringRequest(
				String.format("http://api.letv.example/video/getVideo.do?vu=%1$s", vu), new Listener<String>() {
					@Override
					public void onSuccess(String response) {
						try {
							LetvVideo video = new Gson().fromJson(response, LetvVideo.class);
							if (video != null && video.getVideo_1() != null) {
								callback.onVideo(video);
								return;
							}
						} catch (JsonParseException e) {
							// reported below
						}
						callback.onError("no video");
					}

					@Override
					public void onError(NetroidError error) {
						callback.onError(String.valueOf(error));
					}
				}));
	}
}
