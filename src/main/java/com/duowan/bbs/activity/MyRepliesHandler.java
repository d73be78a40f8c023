/*
 * ListPageHandler for the replies list. The base class takes each page message, and mergePage
 * passes it to MyReplies.handleListData to merge into the list.
 */
package com.duowan.bbs.activity;

import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.bbs.bean.Notice;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** Applies a page from MyRepliesLoader to the list, or shows why it failed. */
class MyRepliesHandler extends ListPageHandler {
    private final MyReplies activity;

    MyRepliesHandler(MyReplies activity, PullToRefreshListView listView, BaseAdapter adapter, TextView footerText,
        ProgressBar footerProgress) {
        super(activity, listView, adapter, footerText, footerProgress);
        this.activity = activity;
    }

    @Override
    String mergePage(Message msg) {
        // what, obj and arg1 pass through as received; a non-null Notice's message becomes the
        // returned text, and null means nothing to report.
        Notice notice = MyReplies.handleListData(activity, msg.what, msg.obj, msg.arg1);
        return notice == null ? null : notice.getMessage();
    }
}
