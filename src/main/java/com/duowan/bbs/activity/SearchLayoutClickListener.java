package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** The side menu's search row opens the thread search. */
class SearchLayoutClickListener implements View.OnClickListener {
    private final ThreadList owner;

    SearchLayoutClickListener(ThreadList owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.startActivity(new Intent(owner, SearchActivity.class));
    }
}
