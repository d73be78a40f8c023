package com.duowan.bbs.activity;

import android.os.Handler;

/** Loads the forum index off the main thread (as BbsLoadThread). */
class AsyncIndex extends BbsLoadThread {

    AsyncIndex(Index owner, Handler handler) {
        super(owner.appContext, false, handler);
    }


}
