package com.duowan.bbs.activity;

import android.app.Dialog;

import com.duowan.bbs.bean.ThreadData;

/** Puts the loaded home into the fragment's list (as BbsLoadHandler). */
class BbsFragmentLoadHandler extends BbsLoadHandler {
    BbsFragmentLoadHandler(MainBbsFragment owner, Dialog dialog, ThreadData threads) {
        super(owner.context, owner.listView, owner, dialog, threads);
        owner.threadData = threads;
    }
}
