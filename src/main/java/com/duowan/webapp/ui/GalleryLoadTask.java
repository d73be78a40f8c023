package com.duowan.webapp.ui;

/** Loads a pushed gallery by its id, off the main thread. */
class GalleryLoadTask implements Runnable {

	private final AlbumsDetailActivity activity;

	GalleryLoadTask(AlbumsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fetchDetail();
	}
}
