package com.duowan.bbs.activity;

import android.os.Handler;

import com.duowan.bbs.ApiException;
import com.duowan.bbs.bean.MessageInfo;

/** Loads a page (from 1) of notices: page 1 replaces the list (action 1), a later one adds to it (action 3). */
class NoticeLoadTask extends Thread {
    private final PmActivity activity;
    private final int page;
    private final Handler handler;

    NoticeLoadTask(PmActivity activity, int page, Handler handler) {
        this.activity = activity;
        this.page = page;
        this.handler = handler;
    }

    @Override
    public void run() {
        int action = page > 1 ? 3 : 1;
        try {
            MessageInfo result = activity.appContext.fetchStatusById(page);
            handler.obtainMessage(result.getList().size(), action, 0, result).sendToTarget();
        } catch (ApiException e) {
            handler.obtainMessage(-1, action, 0, e).sendToTarget();
        }
    }
}
