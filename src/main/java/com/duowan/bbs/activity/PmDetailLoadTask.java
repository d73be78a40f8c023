package com.duowan.bbs.activity;

import android.os.Handler;

/** Loads the message "mid" (marking it read); the handler gets it as obj, null when it can't be had. */
class PmDetailLoadTask extends Thread {
    private final PmDetail activity;
    private final Handler handler;

    PmDetailLoadTask(PmDetail activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.obtainMessage(0, activity.appContext.fetchOptionalInfo(activity.messageId)).sendToTarget();
    }
}
