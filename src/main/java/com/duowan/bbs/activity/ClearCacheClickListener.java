/*
 * On click, empties the caches held by the fragment's AppContext and shows a "cache cleared" toast
 * on its activity.
 */
package com.duowan.bbs.activity;

import android.view.View;
import com.duowan.bbs.common.ActivityClicks;

/** Clears the forum's caches. */
class ClearCacheClickListener implements View.OnClickListener {
    private final ThreadListFragment owner;

    ClearCacheClickListener(ThreadListFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.appContext.clearCaches();
        ActivityClicks.showToast(owner.getActivity(), "缓存已清除");
    }
}
