package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.bbs.bean.Notice;
import com.duowan.bbs.common.ActivityClicks;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** Applies a page from MyFriendsLoader to the list, or shows why it failed. */
class MyFriendsHandler extends Handler {
    private final MyFriends activity;
    private final PullToRefreshListView listView;
    private final BaseAdapter adapter;
    private final TextView footerText;
    private final ProgressBar footerProgress;

    MyFriendsHandler(MyFriends activity, PullToRefreshListView listView, BaseAdapter adapter, TextView footerText,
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
        Notice notice = MyFriends.handleListData(activity, msg.what, msg.obj, msg.arg1);
        adapter.notifyDataSetChanged();
        if (notice != null && notice.getMessage() != null) {
            footerText.setText(notice.getMessage());
        }
    }
}
