package com.duowan.webapp.ui;

/**
 * Saves the default channels of the asset on the first run, off the main thread.
 */
class ChannelLoader implements Runnable {

	private final WelcomeActivity activity;

	ChannelLoader(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		WelcomeActivity.loadDefaultChannels(activity);
	}
}
