/*
 * Binds each ThreadItem to a row through the ItemAdapter base; the constructor hands the list and
 * layout on unchanged, and bind sets text1 and one joined text2 string.
 */
package com.duowan.bbs.adapter;

import android.content.Context;
import android.view.View;

import com.duowan.bbs.bean.ThreadItem;

import java.util.List;

/** Thread rows: subject, then author, date, replies and views (as in ThreadListAdapter). */
public class ThreadAdapter extends ItemAdapter<ThreadItem> {
    public ThreadAdapter(Context context, List<? extends ThreadItem> threads, int layout) {
        super(context, threads, layout);
    }

    protected void bind(View view, ThreadItem item, int position) {
        setText(view, android.R.id.text1, item.getSubject());
        // A null date becomes an empty string; author a with date d, 0 replies and 5 views gives
        // "a  d  回复 0 / 查看 5".
        setText(view, android.R.id.text2, item.getAuthor() + "  " + (item.getDateline() == null ? "" : item.getDateline())
            + "  回复 " + item.getReplies() + " / 查看 " + item.getViews());
    }
}
