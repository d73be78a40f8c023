/*
 * Handles load results for the forum fragment on the main looper. A negative what means failure,
 * with the exception in obj. Otherwise what, obj and arg1 go to bindThreadList, and then both the
 * list and the side menu's list are refreshed.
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

/** Binds a loaded page to the forum tab's list, or tells the error. */
class ThreadListHandler extends Handler {
    private final ThreadListFragment owner;
    private final BaseAdapter adapter;

    ThreadListHandler(ThreadListFragment owner, ListView listView, BaseAdapter adapter) {
        super(Looper.getMainLooper());
        this.owner = owner;
        this.adapter = adapter;
    }

    public void handleMessage(Message msg) {
        // This runs before the isAdded check so that the pull spinner stops even after the
        // fragment has been detached.
        owner.refreshListView.onRefreshComplete();
        if (!owner.isAdded()) {
            return;
        }
        if (msg.what < 0) {
            // On failure the loading view is swapped for the content view, so the screen doesn't
            // stay on the spinner.
            owner.loadingLayout.setVisibility(View.GONE);
            owner.contentLayout.setVisibility(View.VISIBLE);
            ActivityClicks.showToast(owner.getActivity(), "加载失败：" + ((Exception) msg.obj).getMessage());
            return;
        }
        owner.bindThreadList(msg.what, msg.obj, msg.arg1);
        owner.firstLoad = false;
        adapter.notifyDataSetChanged();
        ListView side = (ListView) owner.getActivity().findViewById(IdRes.side_list);
        // A ListView with headers or footers wraps its adapter in HeaderViewListAdapter, so the
        // inner adapter is unwrapped to be notified. Any other adapter is skipped.
        if (side != null && side.getAdapter() instanceof HeaderViewListAdapter) {
            ((BaseAdapter) ((HeaderViewListAdapter) side.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        }
    }
}
