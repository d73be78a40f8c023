package com.duowan.webapp.ui;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.webapp.logic.model.AlbumAll;

/** Shows the pictures of the album chosen from a list, under that album's title. */
class GalleryCallback extends Listener<AlbumAll> {

	private final AlbumsDetailActivity activity;

	GalleryCallback(AlbumsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(AlbumAll response) {
		activity.showPictures(response.getGalleryList(), activity.album.getTitle());
	}

	@Override
	public void onError(NetroidError error) {
		activity.showLoadFailed();
	}
}
