package com.duowan.webapp.logic.network;

import android.content.Context;

import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.image.ImageLoader;
import com.duowan.mobile.netroid.image.NetworkImageView;
import com.duowan.mobile.netroid.toolbox.FileDownloader;

/**
 * The app's one request queue, image loader and file downloader (Netroid).
 */
public final class RequestManager {

	private static final RequestQueue queue = new RequestQueue(4);
	private static final ImageLoader imageLoader = new ImageLoader();
	private static final FileDownloader fileDownloader = new FileDownloader(2);

	private RequestManager() {
	}

	/** The queue, loader and downloader start with this class; DuowanApp loads it at start. */
	public static void init(Context context) {
	}

	public static RequestQueue getRequestQueue() {
		return queue;
	}

	public static RequestQueue getInstance() {
		return queue;
	}

	public static RequestQueue getQueue() {
		return queue;
	}

	public static FileDownloader getFileDownloader() {
		return fileDownloader;
	}

	/** Shows defaultImage in the view, then the image at url, or errorImage when it can't be had. */
	public static void loadImage(String url, NetworkImageView view, int defaultImage, int errorImage) {
		view.setDefaultImageResId(defaultImage);
		view.setErrorImageResId(errorImage);
		view.setImageUrl(url, imageLoader);
	}

	public static void displayImage(String url, NetworkImageView view, int defaultImage, int errorImage) {
		loadImage(url, view, defaultImage, errorImage);
	}

	public static void loadImage(String url, ImageLoader.Callback callback) {
		imageLoader.get(url, callback);
	}
}
