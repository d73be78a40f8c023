/*
 * Starts a fresh thread search for the trimmed key. An empty key only shows a toast.
 */
package com.duowan.bbs.activity;

import android.view.View;
import com.duowan.bbs.common.ActivityClicks;

/** Searches the threads for the typed key, from its first page. */
class SearchClickListener2 implements View.OnClickListener {
    private final SearchActivity owner;

    SearchClickListener2(SearchActivity owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        String key = owner.searchInput.getText().toString().trim();
        if (key.length() == 0) {
            ActivityClicks.showToast(owner, "请输入关键字");
            return;
        }
        owner.inputMethodManager.hideSoftInputFromWindow(owner.searchInput.getWindowToken(), 0);
        // keyword must be set before startSearch, because SearchThread reads owner.keyword when it
        // runs.
        owner.keyword = key;
        owner.loadingProgress.setVisibility(View.VISIBLE);
        // Page index 0 restarts the search from the first page.
        SearchActivity.startSearch(owner, 0, owner.handler, 1);
    }
}
