package com.duowan.webapp.logic.service;

import android.graphics.Bitmap;

import com.duowan.mobile.netroid.image.ImageLoader;

/** A preloaded picture: the image loader keeps it; nothing else is done. */
class ImageLoadListener implements ImageLoader.Callback {
	ImageLoadListener(OfflineDownloadService service) {
	}

	@Override
	public void onImage(String url, Bitmap bitmap) {
	}
}
