package com.duowan.bbs.activity;

import android.view.View;
import android.widget.AdapterView;

/** A thread type from the title popup: the board's threads of that type. */
class CategoryPopupItemClickListener implements AdapterView.OnItemClickListener {
    private final ThreadList owner;

    CategoryPopupItemClickListener(ThreadList owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.typeId = owner.forumCategories.get(position).getId();
        owner.mPop.dismiss();
        owner.loadThreads(1, owner.refreshHandler, 1);
    }
}
