package com.duowan.webapp.ui;

/**
 * The detail page's VU answer: the same as the full-screen player's (plays the standard stream, or
 * the first one there is, and keeps the video for the definition choice).
 */
class VuRequestCallback extends VideoRequestCallback {

	VuRequestCallback(VideoDetailActivity activity) {
		super(activity);
	}
}
