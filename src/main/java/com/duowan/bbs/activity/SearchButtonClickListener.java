package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** The empty board's search button opens the thread search. */
class SearchButtonClickListener implements View.OnClickListener {
    private final ThreadListFragment owner;

    SearchButtonClickListener(ThreadListFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.startActivity(new Intent(owner.getActivity(), SearchActivity.class));
    }
}
