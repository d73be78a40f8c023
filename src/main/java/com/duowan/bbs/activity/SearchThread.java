package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Message;
import com.duowan.bbs.bean.SearchResponse;

/** Fetches a page of results for the key; the handler gets 1 page (what, 0 when it is empty), the mode (arg1) and the results, or the error with what -1. */
class SearchThread extends Thread {
    private final SearchActivity owner;
    private final int mode;
    private final int page;
    private final Handler handler;

    SearchThread(SearchActivity owner, int mode, int page, Handler handler) {
        this.owner = owner;
        this.mode = mode;
        this.page = page;
        this.handler = handler;
    }

    public void run() {
        Message msg = handler.obtainMessage();
        msg.arg1 = mode;
        try {
            SearchResponse result = owner.appContext.getSearchResults(owner.keyword, page, true);
            msg.what = result.getItems().isEmpty() ? 0 : 1;
            msg.obj = result;
        } catch (Exception e) {
            msg.what = -1;
            msg.obj = e;
        }
        handler.sendMessage(msg);
    }
}
