/*
 * Runs on the main looper and applies one search reply from SearchThread. In every case it
 * re-enables the search button and hides the progress bar. A negative what puts the error in the
 * footer. Otherwise the page is merged into results and the list is refreshed.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.duowan.bbs.bean.PageInfo;
import com.duowan.bbs.model.SearchResult;

/** Shows a page of results; the footer tells whether more can be loaded. */
class ResultHandler extends Handler {
    private final SearchActivity owner;
    private final BaseAdapter adapter;
    private final TextView footerText;

    ResultHandler(SearchActivity owner, ListView list, BaseAdapter adapter, TextView footerText) {
        super(Looper.getMainLooper());
        this.owner = owner;
        this.adapter = adapter;
        this.footerText = footerText;
    }

    public void handleMessage(Message msg) {
        SearchActivity.enableSearchButton(owner);
        owner.loadingProgress.setVisibility(View.GONE);
        if (msg.what < 0) {
            footerText.setText("搜索失败：" + ((Exception) msg.obj).getMessage());
            return;
        }
        SearchActivity.mergeResults(owner, msg.what, msg.obj, msg.arg1);
        adapter.notifyDataSetChanged();
        PageInfo info = ((SearchResult) msg.obj).getPageInfo();
        // More is true only when this page was non-empty (what 1) and fewer results are held than
        // the total. For example, 20 held of 45 gives true, and an empty page gives false.
        boolean more = msg.what > 0 && info != null && owner.results.size() < info.getTotal();
        // ScrollListener reads this tag before it loads the next page.
        owner.footerView.setTag(more);
        footerText.setText(owner.results.isEmpty() ? "没有找到相关的帖子" : more ? "上拉加载更多" : "共 " + owner.results.size() + " 条结果");
    }
}
