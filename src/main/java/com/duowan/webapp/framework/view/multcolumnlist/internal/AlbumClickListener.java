package com.duowan.webapp.framework.view.multcolumnlist.internal;

/**
 * Hears a tap on an album of MXListView, by its position in the list. Screens implement it as
 * onItemClick or as openAlbumDetail; onItemClick hands the position on to openAlbumDetail.
 */
public interface AlbumClickListener {

	default void onItemClick(int position) {
		openAlbumDetail(position);
	}

	default void openAlbumDetail(int position) {
	}
}
