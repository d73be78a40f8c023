package com.duowan.bbs.activity;

import android.os.Handler;

import com.duowan.bbs.ApiException;
import com.duowan.bbs.AppContext;

/**
 * Loads a page (from 0) of 20 boards the screen's user follows; the handler gets what = the action
 * (1 first load, 3 next page) and obj = the FavoriteBoardList, or what = -1 and the exception.
 */
class FavoriteLoadThread extends Thread {
    private final MyFavorite activity;
    private final Handler handler;
    private final int page;
    private final int action;

    FavoriteLoadThread(MyFavorite activity, Handler handler) {
        this(activity, handler, 0, 1);
    }

    FavoriteLoadThread(MyFavorite activity, Handler handler, int page, int action) {
        this.activity = activity;
        this.handler = handler;
        this.page = page;
        this.action = action;
    }

    @Override
    public void run() {
        try {
            handler.obtainMessage(action, AppContext.fetchRemoteInfo(activity.app, activity.uid, page, 20)).sendToTarget();
        } catch (ApiException e) {
            handler.obtainMessage(-1, e).sendToTarget();
        }
    }
}
