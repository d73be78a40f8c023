/*
 * Handles a pushed album's detail. It re-serializes the parsed AlbumAll with Gson, stores it in
 * the album table under its gallery id with the current time, caches the album and sends message
 * 18 to rebuild the news list.
 */
package com.duowan.webapp.common.push;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.AlbumAll;
import com.google.gson.Gson;

/** A pushed album's detail: stored in the album table and listed. */
class GalleryDetailListener extends Listener<AlbumAll> {
	private final NewsImpFragment fragment;
	private final String galleryId;

	GalleryDetailListener(NewsImpFragment fragment, String galleryId) {
		this.fragment = fragment;
		this.galleryId = galleryId;
	}

	@Override
	public void onSuccess(AlbumAll album) {
		album.setTime(ArticleDetailListener.store(fragment.contentResolver, DbContract.ALBUM_CONTENT_URI, galleryId,
				new Gson().toJson(album)));
		// albumMap is keyed by gallery id, so a later detail for the same gallery replaces the
		// earlier one.
		fragment.albumMap.put(galleryId, album);
		fragment.handler.sendEmptyMessage(18);
	}
}
