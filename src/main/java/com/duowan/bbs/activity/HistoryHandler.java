/*
 * Runs on the main thread and replaces the history list's contents with the list carried in the
 * message, then redraws the list.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.bbs.model.ThreadItem;

import java.util.List;

/** Shows the threads read that LoadHistoryThread found. */
class HistoryHandler extends Handler {
    private final ViewHistoryActivity activity;

    HistoryHandler(ViewHistoryActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The pull-to-refresh spinner stops first, even when the message carries no list.
        activity.pullToRefreshListView.onRefreshComplete();
        // Each message replaces the whole list, so a null obj leaves it empty.
        activity.histories.clear();
        if (msg.obj != null) {
            for (Object item : (List<?>) msg.obj) {
                activity.histories.add((ThreadItem) item);
            }
        }
        activity.historyAdapter.notifyDataSetChanged();
    }
}
