/*
 * Opens ThreadView for the thread of the row that was clicked; any activity can own it, and
 * ItemClickListener reuses it for search results.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.duowan.bbs.bean.ThreadItem;

/** A thread row opens the thread. */
class HotThreadItemClickListener implements AdapterView.OnItemClickListener {
    private final android.app.Activity owner;

    HotThreadItemClickListener(android.app.Activity owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // A null item, or an item of another type, opens nothing.
        if (item instanceof ThreadItem) {
            owner.startActivity(new Intent(owner, ThreadView.class).putExtra("tid", ((ThreadItem) item).getThreadId()));
        }
    }
}
