package com.duowan.bbs.activity;

import android.os.Handler;

/** Loads the forum home for the forum tab's fragment (as BbsLoadThread). */
class BbsFragmentLoadThread extends BbsLoadThread {
    BbsFragmentLoadThread(MainBbsFragment owner, boolean refresh, Handler handler) {
        super(owner.appContext, refresh, handler);
    }
}
