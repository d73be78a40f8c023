/*
 * Opens ThreadView with the thread id of the history row that was clicked, reading the row's item
 * through the adapter view at that position.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.duowan.bbs.bean.ThreadItem;

/** Opens the thread that was clicked. */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    private final ViewHistoryActivity activity;

    HistoryItemClickListener(ViewHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Any item that is not this ThreadItem type, including null, opens nothing.
        if (item instanceof ThreadItem) {
            activity.startActivity(new Intent(activity, ThreadView.class).putExtra("tid", ((ThreadItem) item).getThreadId()));
        }
    }
}
