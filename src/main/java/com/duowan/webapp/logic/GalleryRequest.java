package com.duowan.webapp.logic;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.logic.model.AlbumAll;

/** A gallery chosen from a list: the same answer (cover and pictures) as a gallery's detail. */
public class GalleryRequest extends GalleryDetailRequest {

	public GalleryRequest(String url, Listener<AlbumAll> listener) {
		super(url, listener);
	}
}
