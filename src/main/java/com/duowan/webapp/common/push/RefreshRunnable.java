package com.duowan.webapp.common.push;

import com.duowan.webapp.util.AccountHelper;

/** Reads the three tables, then asks for the detail of each pushed item not stored yet. */
class RefreshRunnable implements Runnable {
	private final NewsImpFragment fragment;

	RefreshRunnable(NewsImpFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadNewsFromDb();
		fragment.loadVideosFromDb();
		fragment.loadAlbumsFromDb();
		for (int slot = 0; slot < AccountHelper.getNewsNum(); slot++) {
			String id = AccountHelper.getPushedId("news", slot);
			if (id != null && !fragment.newsMap.containsKey(id)) {
				fragment.loadArticleDetail(id);
			}
		}
		for (int slot = 0; slot < AccountHelper.getVideoNum(); slot++) {
			String id = AccountHelper.getPushedId("video", slot);
			if (id != null && !fragment.videoMap.containsKey(id)) {
				fragment.loadArticle(id);
			}
		}
		for (int slot = 0; slot < AccountHelper.getAlbumNum(); slot++) {
			String id = AccountHelper.getPushedId("album", slot);
			if (id != null && !fragment.albumMap.containsKey(id)) {
				fragment.loadAlbumDetail(id);
			}
		}
	}
}
