package com.duowan.bbs.activity;

import android.view.View;
import android.widget.AdapterView;

/** A thread type from the title popup: the board's threads of that type. */
class SortItemClickListener implements AdapterView.OnItemClickListener {
    private final ThreadListFragment owner;

    SortItemClickListener(ThreadListFragment owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.typeId = owner.sortTypes.get(position).getId();
        owner.mPopupSort.dismiss();
        owner.loadThreads(1, owner.threadListHandler, 1);
    }
}
