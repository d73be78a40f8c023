/*
 * Click listener that clears the application's caches on the UI thread, then updates the cache
 * size label and confirms with a toast.
 */
package com.duowan.bbs.activity;

import android.view.View;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.common.ActivityClicks;

/** Clears the caches and shows the size left. */
class MoreClearCacheListener implements View.OnClickListener {
    private final MoreActivity activity;

    MoreClearCacheListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((AppContext) activity.getApplication()).clearCaches();
        // The label is set straight to 0KB instead of measuring the cache again after clearing.
        activity.cacheSizeText.setText("0KB");
        ActivityClicks.showToast(activity, "缓存已清除");
    }
}
