package com.duowan.webapp;

/**
 * Reports the installed games off the main thread.
 */
class ChannelInitTask implements Runnable {

	private final MainFragmentTabActivity activity;

	ChannelInitTask(MainFragmentTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MainFragmentTabActivity.reportInstalledGames(activity);
	}
}
