package com.duowan.webapp.logic.network;

import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.image.ImageLoader;
import com.duowan.mobile.netroid.image.NetworkImageView;

/**
 * The app's one request queue and image loader.
 */
public final class RequestManager {

	private static RequestQueue requestQueue;
	private static ImageLoader imageLoader;

	private RequestManager() {
	}

	public static synchronized RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = new RequestQueue(4);
		}
		return requestQueue;
	}

	/** Shows the image at url in view, with defaultImage meanwhile and errorImage when it fails (0: none). */
	public static synchronized void loadImage(String url, NetworkImageView view, int defaultImage, int errorImage) {
		if (imageLoader == null) {
			imageLoader = new ImageLoader();
		}
		view.setDefaultImageResId(defaultImage);
		view.setErrorImageResId(errorImage);
		view.setImageUrl(url, imageLoader);
	}
}
