package com.duowan.webapp.common.push;

import com.duowan.webapp.util.AccountHelper;

/** Reads the table, then asks for the detail of each pushed item not stored yet. */
class AnnounceLoadTask implements Runnable {
	private final AnnounceFragment fragment;

	AnnounceLoadTask(AnnounceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadFromDatabase();
		for (int slot = 0; slot < AccountHelper.getAnnounceNum(); slot++) {
			String id = AccountHelper.getPushedId("announce", slot);
			if (id != null && !fragment.newsCache.containsKey(id)) {
				AnnounceFragment.loadArticleDetail(fragment, id);
			}
		}
	}
}
