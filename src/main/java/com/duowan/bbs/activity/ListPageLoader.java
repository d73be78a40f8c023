package com.duowan.bbs.activity;

import android.os.Handler;

import com.duowan.bbs.ApiException;

/** Loads page {@code page} (from 1) of the screen's list for its uid; action 1 (first load) may use the cache, 2 (refresh) and 3 (next page) ask the server. The handler gets what = the page's item count, arg1 = the action and obj = the page, or what = -1 and obj = the exception. */
abstract class ListPageLoader<T> extends Thread {
    private final int page;
    private final int action;
    private final Handler handler;

    ListPageLoader(int page, int action, Handler handler) {
        this.page = page;
        this.action = action;
        this.handler = handler;
    }

    /** Asks for page {@code serverPage}, counted from 0 as the server does; {@code fresh} skips the cache. */
    abstract T load(int serverPage, boolean fresh) throws ApiException;

    /** Counts the items of a loaded page. */
    abstract int count(T list);

    @Override
    public void run() {
        try {
            // The server counts these pages from 0.
            T list = load(page - 1, action != 1);
            handler.obtainMessage(count(list), action, 0, list).sendToTarget();
        } catch (ApiException e) {
            handler.obtainMessage(-1, action, 0, e).sendToTarget();
        }
    }
}
