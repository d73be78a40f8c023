package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.bbs.bean.ListResult;
import com.duowan.bbs.common.ActivityClicks;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** Applies a page of boards from FavoriteLoadThread, or shows why it failed. */
class FavoriteListHandler extends Handler {
    private final MyFavorite activity;
    private final PullToRefreshListView listView;
    private final BaseAdapter adapter;
    private final TextView footerText;
    private final ProgressBar footerProgress;

    FavoriteListHandler(MyFavorite activity, PullToRefreshListView listView, BaseAdapter adapter, TextView footerText,
        ProgressBar footerProgress) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.listView = listView;
        this.adapter = adapter;
        this.footerText = footerText;
        this.footerProgress = footerProgress;
    }

    @Override
    public void handleMessage(Message msg) {
        listView.onRefreshComplete();
        footerProgress.setVisibility(View.GONE);
        if (msg.what < 0) {
            ActivityClicks.showToast(activity, ((Exception) msg.obj).getMessage());
            return;
        }
        ListResult result = MyFavorite.mergeFavorites(activity, msg.obj, msg.what);
        adapter.notifyDataSetChanged();
        if (result != null && result.getMessage() != null) {
            footerText.setText(result.getMessage());
        }
    }
}
