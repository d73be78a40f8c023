package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** The empty board's search button opens the thread search. */
class FindButtonClickListener implements View.OnClickListener {
    private final ThreadList owner;

    FindButtonClickListener(ThreadList owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.startActivity(new Intent(owner, SearchActivity.class));
    }
}
