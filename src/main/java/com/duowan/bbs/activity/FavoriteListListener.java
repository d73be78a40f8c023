package com.duowan.bbs.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Reaching the end of the boards loads the next page of 20, while the last page was full. */
class FavoriteListListener implements PullToRefreshBase.OnLastItemVisibleListener {
    private final MyFavorite activity;

    FavoriteListListener(MyFavorite activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        int count = activity.favorites.size();
        if (count > 0 && count % 20 == 0) {
            new FavoriteLoadThread(activity, activity.handler, count / 20, 3).start();
        }
    }
}
