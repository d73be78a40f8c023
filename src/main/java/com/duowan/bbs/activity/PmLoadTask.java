package com.duowan.bbs.activity;

import android.os.Handler;

import com.duowan.bbs.ApiException;
import com.duowan.bbs.bean.PmResponse;

/** Loads a page (from 1) of private messages; the handler gets what = its size, arg1 = the action, obj = the page (what -1: the exception). */
class PmLoadTask extends Thread {
    private final PmActivity activity;
    private final int page;
    private final int action;
    private final Handler handler;

    PmLoadTask(PmActivity activity, int page, int action, Handler handler) {
        this.activity = activity;
        this.page = page;
        this.action = action;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            PmResponse result = activity.appContext.fetchMessageById(page);
            handler.obtainMessage(result.getList().size(), action, 0, result).sendToTarget();
        } catch (ApiException e) {
            handler.obtainMessage(-1, action, 0, e).sendToTarget();
        }
    }
}
