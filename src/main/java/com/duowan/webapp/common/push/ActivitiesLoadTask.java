package com.duowan.webapp.common.push;

import com.duowan.webapp.util.AccountHelper;

/** Reads the table, then asks for the detail of each pushed item not stored yet. */
class ActivitiesLoadTask implements Runnable {
	private final ActivitiesFragment fragment;

	ActivitiesLoadTask(ActivitiesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadFromDatabase();
		for (int slot = 0; slot < AccountHelper.getActivitiesNum(); slot++) {
			String id = AccountHelper.getPushedId("activities", slot);
			if (id != null && !fragment.newsCache.containsKey(id)) {
				ActivitiesFragment.loadArticleDetail(fragment, id);
			}
		}
	}
}
