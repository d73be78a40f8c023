/*
 * Loads the next search page when the list comes to rest with its last row, the footer, in view.
 */
package com.duowan.bbs.activity;

import android.view.View;
import android.widget.AbsListView;

/** Scrolling to the footer loads the next page of results, while there are more. */
class ScrollListener implements AbsListView.OnScrollListener {
    private final SearchActivity owner;

    ScrollListener(SearchActivity owner) {
        this.owner = owner;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // All four conditions must hold. Scrolling has stopped, the last row is visible,
        // ResultHandler marked more pages, and no load is already showing its progress bar. The
        // last condition keeps requests to one at a time.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
            && Boolean.TRUE.equals(owner.footerView.getTag()) && owner.loadingProgress.getVisibility() != View.VISIBLE) {
            owner.loadingProgress.setVisibility(View.VISIBLE);
            SearchActivity.startSearch(owner, owner.pageIndex, owner.handler, 3);
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
