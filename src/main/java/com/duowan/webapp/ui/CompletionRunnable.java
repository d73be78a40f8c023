package com.duowan.webapp.ui;

import android.view.View;

/** After a video has played to its end, the detail page shows its cover again. */
class CompletionRunnable implements Runnable {

	private final VideoDetailActivity activity;

	CompletionRunnable(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.coverImage.setVisibility(View.VISIBLE);
	}
}
