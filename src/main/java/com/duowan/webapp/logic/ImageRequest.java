package com.duowan.webapp.logic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Request;

import java.io.InputStream;
import java.net.URL;

/** Loads a picture; the queue's text answer is not used, the picture's bytes are read and decoded. */
public class ImageRequest extends Request<Bitmap> {

	public ImageRequest(String url, Listener<Bitmap> listener) {
		super(url, listener);
	}

	@Override
	protected Bitmap parse(String body) throws Exception {
		InputStream in = new URL(getUrl()).openStream();
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				throw new IllegalStateException("not a picture: " + getUrl());
			}
			return bitmap;
		} finally {
			in.close();
		}
	}
}
