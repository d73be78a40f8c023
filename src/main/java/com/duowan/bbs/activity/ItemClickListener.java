/*
 * Hands each tap on a search result to the hot-thread list's click handling, built on the search
 * screen, with the same arguments.
 */
package com.duowan.bbs.activity;

import android.view.View;
import android.widget.AdapterView;

/** A found thread opens the thread. */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchActivity owner;

    ItemClickListener(SearchActivity owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A new delegate is created on every tap, so nothing on it carries over between clicks.
        new HotThreadItemClickListener(owner).onItemClick(parent, view, position, id);
    }
}
