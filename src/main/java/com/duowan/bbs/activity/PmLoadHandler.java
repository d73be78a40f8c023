/*
 * Receives one tab's page loads on the main thread. A what below zero carries an exception, which
 * is shown as a toast. Otherwise what is the row count and arg1 the action; both go to the
 * activity's apply method for this tab, and then the adapter redraws.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.BaseAdapter;

import com.duowan.bbs.common.ActivityClicks;

/** Applies a loaded page to the messages (tab 1, whose rows open the message) or the notices (tab 2) and refreshes that tab's list. */
class PmLoadHandler extends Handler {
    private final PmActivity activity;
    private final int tab;
    private final BaseAdapter adapter;

    PmLoadHandler(PmActivity activity, int tab, BaseAdapter adapter) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.tab = tab;
        this.adapter = adapter;
        // Building the handler also sets the shared list's click listener: on the messages tab
        // rows open the message, on the notices tab the listener is cleared.
        activity.listView.setOnItemClickListener(tab == activity.pmStartPage ? new PmItemClickListener(activity) : null);
    }

    @Override
    public void handleMessage(Message msg) {
        // The refresh spinner is stopped first, so it stops even when the load failed.
        activity.listView.onRefreshComplete();
        if (msg.what < 0) {
            ActivityClicks.showToast(activity, ((Exception) msg.obj).getMessage());
            return;
        }
        if (tab == activity.pmStartPage) {
            activity.applyPmResult(msg.what, msg.obj, msg.arg1);
        } else {
            activity.applyNoticeResult(msg.what, msg.obj, msg.arg1);
        }
        adapter.notifyDataSetChanged();
    }
}
