package com.duowan.webapp.ui;

/** Requests a pushed video's detail by its id, off the main thread. */
class PushRequestRunnable implements Runnable {

	private final VideoDetailActivity activity;

	PushRequestRunnable(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		VideoDetailActivity.requestPushVideoDetail(activity);
	}
}
