/*
 * List page handler for the followed-boards screen. mergePage hands the message's obj and what
 * (the action, or -1 on failure) to MyFavorite.mergeFavorites and returns the result's message.
 */
package com.duowan.bbs.activity;

import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.bbs.bean.ListResult;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** Applies a page of boards from FavoriteLoadThread, or shows why it failed. */
class FavoriteListHandler extends ListPageHandler {
    private final MyFavorite activity;

    FavoriteListHandler(MyFavorite activity, PullToRefreshListView listView, BaseAdapter adapter, TextView footerText,
        ProgressBar footerProgress) {
        super(activity, listView, adapter, footerText, footerProgress);
        this.activity = activity;
    }

    @Override
    String mergePage(Message msg) {
        ListResult result = MyFavorite.mergeFavorites(activity, msg.obj, msg.what);
        // A null merge result gives a null message.
        return result == null ? null : result.getMessage();
    }
}
