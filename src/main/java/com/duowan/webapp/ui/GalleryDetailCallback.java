package com.duowan.webapp.ui;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.webapp.logic.model.AlbumAll;

/** A pushed gallery loaded by id: its cover becomes the screen's album, and its pictures are shown. */
class GalleryDetailCallback extends Listener<AlbumAll> {

	private final AlbumsDetailActivity activity;

	GalleryDetailCallback(AlbumsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(AlbumAll response) {
		activity.album = response.getGalleryCover();
		activity.showPictures(response.getGalleryList(), activity.album.getTitle());
	}

	@Override
	public void onError(NetroidError error) {
		activity.showLoadFailed();
	}
}
