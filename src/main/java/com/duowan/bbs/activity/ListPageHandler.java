package com.duowan.bbs.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.bbs.common.ActivityClicks;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** Applies a page from a list screen's loader to its list, or shows why it failed; the screen merges the page. */
abstract class ListPageHandler extends Handler {
    private final Activity activity;
    private final PullToRefreshListView listView;
    private final BaseAdapter adapter;
    private final TextView footerText;
    private final ProgressBar footerProgress;

    ListPageHandler(Activity activity, PullToRefreshListView listView, BaseAdapter adapter, TextView footerText,
        ProgressBar footerProgress) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.listView = listView;
        this.adapter = adapter;
        this.footerText = footerText;
        this.footerProgress = footerProgress;
    }

    /** Merges the page into the screen's list; returns the server's message for the footer, or null. */
    abstract String mergePage(Message msg);

    @Override
    public void handleMessage(Message msg) {
        listView.onRefreshComplete();
        footerProgress.setVisibility(View.GONE);
        if (msg.what < 0) {
            ActivityClicks.showToast(activity, ((Exception) msg.obj).getMessage());
            return;
        }
        String message = mergePage(msg);
        adapter.notifyDataSetChanged();
        if (message != null) {
            footerText.setText(message);
        }
    }
}
