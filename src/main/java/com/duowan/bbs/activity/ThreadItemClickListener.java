/*
 * Opens ThreadView with the clicked row's thread id as the "tid" extra. It works for both the
 * ThreadList activity and the forum fragment.
 */
package com.duowan.bbs.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.duowan.bbs.bean.ThreadItem;

/** A thread row of a board's list opens the thread. */
class ThreadItemClickListener implements AdapterView.OnItemClickListener {
    private final Context context;

    ThreadItemClickListener(ThreadList owner) {
        this.context = owner;
    }

    ThreadItemClickListener(ThreadListFragment owner) {
        // getActivity() is read only once, here, so the fragment must be attached when this
        // listener is built.
        this.context = owner.getActivity();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows whose item is not a ThreadItem, such as header or footer rows, do nothing.
        if (item instanceof ThreadItem) {
            context.startActivity(new Intent(context, ThreadView.class).putExtra("tid", ((ThreadItem) item).getThreadId()));
        }
    }
}
