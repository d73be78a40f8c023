package com.duowan.bbs.activity;

import android.os.Handler;

import com.duowan.bbs.ApiException;
import com.duowan.bbs.AppContext;

/**
 * Checks the restored session with the server: its unread messages and notices go to the handler
 * (what 1, obj the NoticeResponse), a failure as what 0 with the exception.
 */
class AsyncAutoLogin extends Thread {
    private final AppContext appContext;
    private final Handler handler;

    AsyncAutoLogin(MainActivity activity, AppContext appContext, Handler handler) {
        this.appContext = appContext;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            handler.obtainMessage(1, appContext.fetchSettingsInfo()).sendToTarget();
        } catch (ApiException e) {
            handler.obtainMessage(0, e).sendToTarget();
        }
    }
}
