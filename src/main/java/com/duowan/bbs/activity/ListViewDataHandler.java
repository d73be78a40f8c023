/*
 * Runs on the main thread after a board page loads and stops the pull-to-refresh first. On failure
 * it shows the content with an error toast. Otherwise it hands the page to
 * ThreadList.bindForumData, shows any non-zero status message, and refreshes the list and the side
 * menu's adapter.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.model.ResultStatus;

/** Binds a loaded page to the board's list, or tells the error. */
class ListViewDataHandler extends Handler {
    private final ThreadList owner;
    private final ListView listView;
    private final BaseAdapter adapter;

    ListViewDataHandler(ThreadList owner, ListView listView, BaseAdapter adapter) {
        super(Looper.getMainLooper());
        this.owner = owner;
        this.listView = listView;
        this.adapter = adapter;
    }

    public void handleMessage(Message msg) {
        owner.threadListView.onRefreshComplete();
        if (msg.what < 0) {
            // On failure the loading layout gives way to the content layout, so the screen does
            // not stay on the spinner.
            owner.loadingLayout.setVisibility(View.GONE);
            owner.contentLayout.setVisibility(View.VISIBLE);
            ActivityClicks.showToast(owner, "加载失败：" + ((Exception) msg.obj).getMessage());
            return;
        }
        // The message carries the thread count in what, the page in obj and the load mode in arg1,
        // as LoadThreadsThread sends them.
        ResultStatus status = ThreadList.bindForumData(owner, msg.what, msg.obj, msg.arg1);
        if (status != null && status.getCode() != 0) {
            ActivityClicks.showToast(owner, status.getMessage());
        }
        adapter.notifyDataSetChanged();
        notifySideMenu(owner);
    }

    /** The side menu lists the boards of the page just bound. */
    static void notifySideMenu(ThreadList owner) {
        ListView side = (ListView) owner.findViewById(IdRes.forum_categories);
        // The wrapped adapter is the one notified; if the side list is missing or has no header
        // wrapper, nothing is notified.
        if (side != null && side.getAdapter() instanceof HeaderViewListAdapter) {
            ((BaseAdapter) ((HeaderViewListAdapter) side.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        }
    }
}
